package com.telvodex.commonlibrary.model.curriculum_download_files;

/**
 * One file of a book download: where it is fetched from and where it is kept.
 */
public class DownloadUrlData {
    private String downloadUrl;
    private String savePath;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
