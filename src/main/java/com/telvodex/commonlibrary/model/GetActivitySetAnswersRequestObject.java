/*
 * Holds five string fields that Gson reads from and writes to JSON under the keys given in each
 * @SerializedName, so the Java names and the wire names are tied only through those annotations.
 * Each field is null until a setter or Gson fills it, and with Gson's default settings a null
 * field is left out of the JSON it writes.
 */
package com.telvodex.commonlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetActivitySetAnswersRequestObject {
    /**
     * The actualy Activity set id
     */
    @SerializedName("activitySetId")
    @Expose
    private String activitySetId;
    /**
     * A plain string, not a nested object, so a JSON object under this key makes Gson's parse fail
     * instead of filling the field.
     */
    @SerializedName("student")
    @Expose
    private String student;
    /**
     * The Previous Attent
     */
    @SerializedName("previousAttempt")
    @Expose
    private String previousAttempt;

    @SerializedName("contentUnitId")
    @Expose
    private String contentUnitId;

    @SerializedName("homeworkId")
    @Expose
    private String homeworkId;


    public String getActivitySetId() {
        return activitySetId;
    }

    public void setActivitySetId(String activitySetId) {
        this.activitySetId = activitySetId;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public String getPreviousAttempt() {
        return previousAttempt;
    }

    public void setPreviousAttempt(String previousAttempt) {
        this.previousAttempt = previousAttempt;
    }

    public String getContentUnitId() {
        return contentUnitId;
    }

    public void setContentUnitId(String contentUnitId) {
        this.contentUnitId = contentUnitId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }
}
