package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One content unit, with its JSON as received.
 * A null id lets SQLite assign one on insert.
 */
@Entity(tableName = "ContentUnits")
public class ContentUnitsTable {
    private String ContentUnitId;
    private String ContentUnitJSON;
    @PrimaryKey
    private Long id;

    public String getContentUnitId() {
        return ContentUnitId;
    }

    public void setContentUnitId(String contentUnitId) {
        ContentUnitId = contentUnitId;
    }

    public String getContentUnitJSON() {
        return ContentUnitJSON;
    }

    public void setContentUnitJSON(String contentUnitJSON) {
        ContentUnitJSON = contentUnitJSON;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
