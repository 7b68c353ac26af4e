/*
 * One answer attempt for an activity set, stored by Room and exchanged with the server as JSON.
 * syncAnswersToServer posts one of these objects, and syncAnswersFromServer returns a list of
 * them. Room names each column after its field, so a column such as ActivitySetId keeps its
 * capital letter while the JSON key is activitySetId. DAO queries still match because SQLite
 * ignores case in column names. The DAO selects rows with userScore -1 for its in-progress lookup
 * and deletes rows whose isSynced is 1.
 */
package com.telvodex.commonlibrary.database.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity
public class RCFAnswerData {
    /**
     * Boxed, so a new answer has a null id and gets a generated key on insert.
     * updateRCFAnswerStatus needs this id set to find its row.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;
    @Expose
    @SerializedName("student")
    private String student;
    @Expose
    @SerializedName("activitySetId")
    private String ActivitySetId;
    @Expose
    @SerializedName("answers")
    private String answers;
    /**
     * Primitive ints stay 0 when their JSON key is absent. The boxed UserScore and isOpenGradable
     * stay null instead.
     */
    @Expose
    @SerializedName("maxScore")
    private int MaxScore;
    /**
     * Boxed, so a null score stays distinct from -1, the value getInProgressAnswerForActivitySetId
     * selects on.
     */
    @Expose
    @SerializedName("userScore")
    private Integer UserScore;
    @Expose
    @SerializedName("submitType")
    private String SubmitType;
    @Expose
    @SerializedName("homeworkId")
    private String HomeworkId;
    @Expose
    @SerializedName("contentUnitId")
    private String ContentUnitId;
    @Expose
    @SerializedName("meeClassId")
    private String MeeClassId;
    @Expose
    @SerializedName("instructorId")
    private int InstructorId;
    /**
     * attemptNo and localAttemptNo are separate columns; the DAO lookups filter on attemptNo only.
     */
    @Expose
    @SerializedName("attemptNo")
    private int AttemptNo;
    @Expose
    @SerializedName("localAttemptNo")
    private int localAttemptNo;
    @Expose
    @SerializedName("createdDate")
    private String createdDate;
    @Expose
    @SerializedName("durationInSeconds")
    private int DurationInSeconds;
    /**
     * Stored as an int; deleteSynchedData removes the rows where it is 1.
     */
    @Expose
    @SerializedName("isSynced")
    private int isSynced;
    /**
     * The field name differs from its JSON key, so the column is answersText while the JSON uses
     * answerText.
     */
    @Expose
    @SerializedName("answerText")
    private String answersText;
    @Expose
    @SerializedName("isOpenGradable")
    private Integer isOpenGradable;
    @Expose
    @SerializedName("reward")
    private String reward;

    public RCFAnswerData getRcfAnswerData() {
        return rcfAnswerData;
    }


    RCFAnswerData rcfAnswerData;

    public void setRcfAnswerData(RCFAnswerData rcfAnswerData) {
        this.rcfAnswerData = rcfAnswerData;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public Integer getIsOpenGradable() {
        return isOpenGradable;
    }

    public void setIsOpenGradable(Integer isOpenGradable) {
        this.isOpenGradable = isOpenGradable;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudent() {
        return student;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public int getDurationInSeconds() {
        return DurationInSeconds;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        DurationInSeconds = durationInSeconds;
    }


    public String getActivitySetId() {
        return ActivitySetId;
    }

    public void setActivitySetId(String activitySetId) {
        ActivitySetId = activitySetId;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public int getMaxScore() {
        return MaxScore;
    }

    public void setMaxScore(int maxScore) {
        MaxScore = maxScore;
    }

    public Integer getUserScore() {
        return UserScore;
    }

    public void setUserScore(Integer userScore) {
        UserScore = userScore;
    }

    public String getSubmitType() {
        return SubmitType;
    }

    public void setSubmitType(String submitType) {
        SubmitType = submitType;
    }

    public String getHomeworkId() {
        return HomeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        HomeworkId = homeworkId;
    }

    public String getContentUnitId() {
        return ContentUnitId;
    }

    public void setContentUnitId(String contentUnitId) {
        ContentUnitId = contentUnitId;
    }

    public String getMeeClassId() {
        return MeeClassId;
    }

    public void setMeeClassId(String meeClassId) {
        MeeClassId = meeClassId;
    }

    public int getInstructorId() {
        return InstructorId;
    }

    public void setInstructorId(int instructorId) {
        InstructorId = instructorId;
    }

    public int getAttemptNo() {
        return AttemptNo;
    }

    public void setAttemptNo(int attemptNo) {
        AttemptNo = attemptNo;
    }


    public int getLocalAttemptNo() {
        return localAttemptNo;
    }

    public void setLocalAttemptNo(int localAttemptNo) {
        this.localAttemptNo = localAttemptNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public int getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }

    public String getAnswersText() {
        return answersText;
    }

    public void setAnswersText(String answersText) {
        this.answersText = answersText;
    }
}
