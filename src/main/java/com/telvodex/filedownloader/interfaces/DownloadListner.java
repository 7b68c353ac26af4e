package com.telvodex.filedownloader.interfaces;

/**
 * What a download reports: success with the downloaded file's path, or a status with its reason.
 */
public interface DownloadListner {
    void OnSuccess(String downloadDirectoryPath, String fileName, String url);

    void OnFailed(String reason);

    void OnPending(String reason);

    void onNetworkChange(String message);

    void OnPaused(String reason);
}
