package com.telvodex.filedownloader;

import android.content.Context;

import com.telvodex.filedownloader.interfaces.DownloadFile;

/**
 * Makes the downloader for one file: the URL to fetch and the name (without extension) to save
 * it under.
 */
public class DownlaodFactory {
    private final Context context;
    private final String url;
    private final String fileName;

    public DownlaodFactory(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    public DownloadFile downloadFile(FileType fileType) {
        return new DownlaodFileCore(context, url, fileName, fileType);
    }
}
