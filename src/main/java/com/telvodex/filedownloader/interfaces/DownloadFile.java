/*
 * Configures one download: set its external directory, chainably, then start it with both
 * callbacks.
 */
package com.telvodex.filedownloader.interfaces;

public interface DownloadFile {
    DownloadFile setExternalDownloadDirectoryPath(String donlaodDirectoryOnExternalStorage);

    void start(DownloadListner downloadListener, DownlaodProgressCallback downlaodProgressCallback);
}
