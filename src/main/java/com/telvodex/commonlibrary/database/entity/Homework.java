/*
 * A stored homework row that Gson can also fill from JSON. The @Expose fields map to the keys
 * named in @SerializedName. id, meeUserID and homeworkJSON have no @Expose, so a Gson configured
 * to exclude unannotated fields skips them. The DAO inserts these in bulk and reads them back by
 * meeUserID, so meeUserID must be set before insert or getHomework will not find the rows.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONObject;

@Entity
public class Homework {
    /**
     * Boxed, so a new object has a null id and SQLite assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * Not part of the JSON. It is set locally and is the column the DAO filters on per user.
     */
    private String meeUserID;
    @Expose
    @SerializedName("homeworkId")
    private String homeworkId;
    @Expose
    @SerializedName("homeworkTitle")
    private String homeworkTitle;
    @Expose
    @SerializedName("homeworkContent")
    private List<Object> homeworkContent = null;
    @Expose
    @SerializedName("challengeContent")
    private List<Object> challengeContent = null;
    @Expose
    @SerializedName("startDate")
    private String startDate;
    @Expose
    @SerializedName("endDate")
    private String endDate;
    /**
     * Boxed, so a key missing from the JSON leaves it null rather than false.
     */
    @Expose
    @SerializedName("overrideEndDate")
    private Boolean overrideEndDate;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("timeZone")
    private String timeZone;
    @Expose
    @SerializedName("screenName")
    private String screenName;

    /**
     * Two overloads write the same field. A JSONObject argument, or a null literal, selects the
     * JSONObject version at compile time; any other value selects this one.
     */
    public void setActivityStatus(Object activityStatus) {
        this.activityStatus = activityStatus;
    }

    @Expose
    @SerializedName("homeworkStatus")
    private String homeworkStatus;
    /**
     * Typed as Object, so Gson stores a map for a JSON object, a string for a JSON string, and so
     * on.
     */
    @Expose
    @SerializedName("challengeStatus")
    private Object challengeStatus;
    @Expose
    @SerializedName("activityStatus")
    private Object activityStatus;
    /**
     * Boxed, so this count stays null when the key is absent; callers cannot assume 0.
     */
    @Expose
    @SerializedName("activitiesCompleted")
    private Integer activitiesCompleted;

    private Homework homeworkJSON;
    @Expose
    @SerializedName("activitiesToDo")
    private Integer activitiesToDo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMeeUserID() {
        return meeUserID;
    }

    public void setMeeUserID(String meeUserID) {
        this.meeUserID = meeUserID;
    }

    public Homework getHomeworkJSON() {
        return homeworkJSON;
    }

    public void setHomeworkJSON(Homework homeworkJSON) {
        this.homeworkJSON = homeworkJSON;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getHomeworkTitle() {
        return homeworkTitle;
    }

    public void setHomeworkTitle(String homeworkTitle) {
        this.homeworkTitle = homeworkTitle;
    }

    public List<Object> getHomeworkContent() {
        return homeworkContent;
    }

    public void setHomeworkContent(List<Object> homeworkContent) {
        this.homeworkContent = homeworkContent;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Boolean getOverrideEndDate() {
        return overrideEndDate;
    }

    public void setOverrideEndDate(Boolean overrideEndDate) {
        this.overrideEndDate = overrideEndDate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public Object getChallengeStatus() {
        return challengeStatus;
    }

    public void setChallengeStatus(Object challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public Object getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(JSONObject activityStatus) {
        this.activityStatus = activityStatus;
    }

    public Integer getActivitiesCompleted() {
        return activitiesCompleted;
    }

    public void setActivitiesCompleted(Integer activitiesCompleted) {
        this.activitiesCompleted = activitiesCompleted;
    }

    public Integer getActivitiesToDo() {
        return activitiesToDo;
    }

    public void setActivitiesToDo(Integer activitiesToDo) {
        this.activitiesToDo = activitiesToDo;
    }

    public List<Object> getChallengeContent() {
        return challengeContent;
    }

    public void setChallengeContent(List<Object> challengeContent) {
        this.challengeContent = challengeContent;
    }
}
