/*
 * Room entity stored in the Activities table. It holds one activity's ActivityId, GradableTypeId,
 * RcfVersionId and full ActivityJSON text, keyed by a nullable Long id.
 * RCFManifestDao_Impl.insertActivities writes it, binding these getters in that column order.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One activity of the RCF manifest, with its JSON as received.
 * A null id lets SQLite assign one on insert.
 */
@Entity(tableName = "Activities")
public class ActivtyTable {
    private String ActivityId;
    private String GradableTypeId;
    /**
     * Stored as text, like the other id fields here; only id is numeric.
     */
    private String RcfVersionId;
    /**
     * Holds the whole activity JSON as one string, and nothing here parses it.
     */
    private String ActivityJSON;
    @PrimaryKey
    private Long id;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getGradableTypeId() {
        return GradableTypeId;
    }

    public void setGradableTypeId(String gradableTypeId) {
        GradableTypeId = gradableTypeId;
    }

    public String getRcfVersionId() {
        return RcfVersionId;
    }

    public void setRcfVersionId(String rcfVersionId) {
        RcfVersionId = rcfVersionId;
    }

    public String getActivityJSON() {
        return ActivityJSON;
    }

    public void setActivityJSON(String activityJSON) {
        ActivityJSON = activityJSON;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
