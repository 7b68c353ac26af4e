/*
 * Plain mutable holder with no parsing or logic: setters store values as given and getters return
 * them, the lists included as the same objects rather than copies. Nothing here links the two
 * counters to each other or to the lists, so keeping numberOFDownloadCounter in step with
 * totalNumberOfFiles is left to callers.
 */
package com.telvodex.commonlibrary.model.curriculum_download_files;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownloadCurriculumMetaData {

    /**
     * Distinct from DownloadMetaData.DownloadType even though both declare Book and BookResource;
     * moving a value between them needs a mapping such as
     * DownloadMetaData.DownloadType.valueOf(type.name()).
     */
    public enum DownloadType {
        Book, BookResource
    }

    private String downloadId;
    private String callbackMethodName;
    private DownloadType downloadType;
    private int totalNumberOfFiles;
    /**
     * Null until setDownloadUrls is called, unlike the ebook list below.
     */
    private List<JSONObject> downloadUrls;
    /**
     * The only field given a non-null start value; the getter hands out this live list, so adding
     * to the result changes this object, while the setter can replace it, with null too.
     */
    List<String> downloadEbookFilesList = new ArrayList<>();
    /**
     * Starts at 0 and changes only through its setter.
     */
    private int numberOFDownloadCounter;


    public List<JSONObject> getDownloadUrls() {
        return downloadUrls;
    }

    public void setDownloadUrls(List<JSONObject> downloadUrls) {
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

    public List<String> getDownloadEbookFilesList() {
        return downloadEbookFilesList;
    }

    public void setDownloadEbookFilesList(List<String> downloadEbookFilesList) {
        this.downloadEbookFilesList = downloadEbookFilesList;
    }
}
