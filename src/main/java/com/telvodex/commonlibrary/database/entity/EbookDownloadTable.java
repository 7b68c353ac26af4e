package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * One book of the bookshelf and whether it is downloaded. A null id lets SQLite assign one on
 * insert.
 */
@Entity(tableName = "Ebook_Download_Table")
public class EbookDownloadTable {
    @PrimaryKey
    private Long id;
    @NonNull
    public String bookName;
    public boolean isDownloaded;

    public Long getId() {
        return id;
    }

    public void setBookName(@NonNull String bookName) {
        this.bookName = bookName;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
