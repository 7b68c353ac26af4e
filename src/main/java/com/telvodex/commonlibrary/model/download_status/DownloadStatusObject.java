/*
 * A write-only pair sent to the page: an activity set id and whether that set is downloaded.
 */
package com.telvodex.commonlibrary.model.download_status;

public class DownloadStatusObject {
    private String activitySetId;
    /**
     * Stays false until setDownloadStatus is called.
     */
    private boolean downloadStatus;

    public void setActivitySetId(String activitySetId) {
        this.activitySetId = activitySetId;
    }

    public void setDownloadStatus(boolean downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
