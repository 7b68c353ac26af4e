package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One downloaded activity set of a content unit. Rows are written once all of its asset bundles are unzipped.
 * A null id lets SQLite assign one on insert.
 */
@Entity
public class DownlaodedFileInfo {
    @PrimaryKey
    private Long id;
    private String contentUnitId;
    private String activitySetId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContentUnitId() {
        return contentUnitId;
    }

    public void setContentUnitId(String contentUnitId) {
        this.contentUnitId = contentUnitId;
    }

    public String getActivitySetId() {
        return activitySetId;
    }

    public void setActivitySetId(String activitySetId) {
        this.activitySetId = activitySetId;
    }
}
