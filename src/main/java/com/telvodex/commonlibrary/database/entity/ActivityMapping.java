/*
 * Room entity for the ActivityMapping table. It links one ActivityId to its ContentUnitId, UnitId,
 * LessonId, SectionId and ActivitySetId, all stored as text. RCFManifestDao_Impl binds these
 * getters in that column order. Only the Long id is the key, so one activity may have several
 * mapping rows.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Where an activity sits in a content unit: unit, lesson, section and activity set.
 * A null id lets SQLite assign one on insert.
 */
@Entity
public class ActivityMapping {
    /**
     * Room uses these capitalised field names as the column names, so renaming a field renames its
     * column.
     */
    private String ContentUnitId;
    private String UnitId;
    private String LessonId;
    private String SectionId;
    private String ActivitySetId;
    private String ActivityId;
    /**
     * A boxed Long lets null reach the insert so that SQLite assigns the id. A primitive long
     * would bind 0 instead, and every new row would then replace row 0.
     */
    @PrimaryKey
    private Long id;

    public String getContentUnitId() {
        return ContentUnitId;
    }

    public void setContentUnitId(String contentUnitId) {
        ContentUnitId = contentUnitId;
    }

    public String getUnitId() {
        return UnitId;
    }

    public void setUnitId(String unitId) {
        UnitId = unitId;
    }

    public String getLessonId() {
        return LessonId;
    }

    public void setLessonId(String lessonId) {
        LessonId = lessonId;
    }

    public String getSectionId() {
        return SectionId;
    }

    public void setSectionId(String sectionId) {
        SectionId = sectionId;
    }

    public String getActivitySetId() {
        return ActivitySetId;
    }

    public void setActivitySetId(String activitySetId) {
        ActivitySetId = activitySetId;
    }

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
