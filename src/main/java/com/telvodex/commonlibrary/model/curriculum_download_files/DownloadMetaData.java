/*
 * Plain mutable holder with no parsing or logic, shaped like DownloadCurriculumMetaData but with
 * both lists holding DownloadUrlData instead of org.json objects and strings. Setters store values
 * as given and getters return the lists themselves, and nothing ties numberOFDownloadCounter to
 * totalNumberOfFiles or to the list sizes.
 */
package com.telvodex.commonlibrary.model.curriculum_download_files;

import java.util.ArrayList;
import java.util.List;

public class DownloadMetaData {

    /**
     * Distinct from DownloadCurriculumMetaData.DownloadType despite the same constants; a value of
     * one cannot be assigned to the other without mapping by name.
     */
    public enum DownloadType {
        Book, BookResource
    }

    private String downloadId;
    private String callbackMethodName;
    private DownloadType downloadType;
    private int totalNumberOfFiles;
    /**
     * Null until setDownloadUrls is called; callers must check before iterating.
     */
    private List<DownloadUrlData> downloadUrls;
    /**
     * Starts as an empty list; the getter returns this same list, so adding to it changes this
     * object, and the setter can replace it with null.
     */
    List<DownloadUrlData> downloadEbookFilesList = new ArrayList<>();
    /**
     * Starts at 0 and changes only through its setter.
     */
    private int numberOFDownloadCounter;


    public List<DownloadUrlData> getDownloadUrls() {
        return downloadUrls;
    }

    public void setDownloadUrls(List<DownloadUrlData> downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    public int getNumberOFDownloadCounter() {
        return numberOFDownloadCounter;
    }

    public void setNumberOFDownloadCounter(int numberOFDownloadCounter) {
        this.numberOFDownloadCounter = numberOFDownloadCounter;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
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


    public List<DownloadUrlData> getDownloadEbookFilesList() {
        return downloadEbookFilesList;
    }

    public void setDownloadEbookFilesList(List<DownloadUrlData> downloadEbookFilesList) {
        this.downloadEbookFilesList = downloadEbookFilesList;
    }
}
