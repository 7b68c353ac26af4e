package com.telvodex.commonlibrary.model.download_status;

import java.util.List;

/**
 * The download state of each activity set asked about, as sent to the page.
 */
public class DownloadStatus {
    private List<DownloadStatusObject> downloadStatusObjects;

    public void setDownloadStatusObjects(List<DownloadStatusObject> downloadStatusObjects) {
        this.downloadStatusObjects = downloadStatusObjects;
    }
}
