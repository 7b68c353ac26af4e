/*
 * Receives a download's progress as an int percentage.
 */
package com.telvodex.filedownloader.interfaces;

public interface DownlaodProgressCallback {
    void onProgress(int percentage);
}
