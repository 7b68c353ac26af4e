/*
 * Holds the state of one download request as plain properties: its id, the content unit, the name
 * of the page function to call back, the kind of download, two file counts and the activity sets
 * involved. Nothing in this class updates the counters or the list itself. The code driving the
 * download reads and sets them as it goes.
 */
package com.telvodex.commonlibrary.model;

import com.telvodex.commonlibrary.model.rcf_manifest.ActivitySet;

import java.util.ArrayList;
import java.util.List;

/**
 * Progress of one activity-set download: the sets still to fetch (the first is in progress), how
 * many bundles of that set are still pending, and where to report.
 */
public class DownlaodMatadata {

    /**
     * Marks which kind of content the download serves; this class only stores the value and
     * returns it.
     */
    public enum DownloadType {
        Course, Homework, Challenge
    }

    private String downloadId;
    private String contentUnitId;
    private String callbackMethodName;
    private DownloadType downloadType;
    private int totalNumberOfFiles;
    /**
     * Starts at 0, and no method here changes it except its setter, so the downloader must set it
     * as bundles finish.
     */
    private int numberOFDownloadCounter;
    /**
     * Stays null until setRcfList is called, unlike activityIds, which starts as an empty list.
     */
    private List<ActivitySet> rcfList;
    /**
     * Initialised so that getActivityIds returns an empty list rather than null until a setter
     * replaces it. The getter hands out the list itself, so adding to the returned list changes
     * this object.
     */
    private List<String> activityIds = new ArrayList<>();

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getContentUnitId() {
        return contentUnitId;
    }

    public void setContentUnitId(String contentUnitId) {
        this.contentUnitId = contentUnitId;
    }

    public String getCallbackMethodName() {
        return callbackMethodName;
    }

    public void setCallbackMethodName(String callbackMethodName) {
        this.callbackMethodName = callbackMethodName;
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(DownloadType downloadType) {
        this.downloadType = downloadType;
    }

    public int getTotalNumberOfFiles() {
        return totalNumberOfFiles;
    }

    public void setTotalNumberOfFiles(int totalNumberOfFiles) {
        this.totalNumberOfFiles = totalNumberOfFiles;
    }

    public int getNumberOFDownloadCounter() {
        return numberOFDownloadCounter;
    }

    public void setNumberOFDownloadCounter(int numberOFDownloadCounter) {
        this.numberOFDownloadCounter = numberOFDownloadCounter;
    }

    public List<ActivitySet> getRcfList() {
        return rcfList;
    }

    public void setRcfList(List<ActivitySet> rcfList) {
        this.rcfList = rcfList;
    }

    public List<String> getActivityIds() {
        return activityIds;
    }

    public void setActivityIds(List<String> activityIds) {
        this.activityIds = activityIds;
    }
}
