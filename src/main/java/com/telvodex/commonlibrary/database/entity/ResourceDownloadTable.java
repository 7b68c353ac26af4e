/*
 * Room entity for Resource_Table: the book a resource belongs to, its path and whether it is
 * downloaded. @ColumnInfo names the columns BookId, ResourcePath and DownloadStatus, so the column
 * names differ from the field names.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One downloaded resource of a book. A null id lets SQLite assign one on insert.
 */
@Entity(tableName = "Resource_Table")
public class ResourceDownloadTable {
    @PrimaryKey
    private Long id;
    @ColumnInfo(name = "BookId")
    private String bookId;
    @ColumnInfo(name = "ResourcePath")
    private String resourcePath;
    /**
     * A boxed Boolean, so a row may hold NULL here as well as true or false. Callers must handle
     * null before unboxing it.
     */
    @ColumnInfo(name = "DownloadStatus")
    private Boolean downloadStatus;

    public Long getId() {
        return id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public Boolean getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(Boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
