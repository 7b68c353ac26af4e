/*
 * Gson model for a downloadFiles request whose data object carries the list of zip files to fetch.
 */
package com.telvodex.commonlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The page's downloadFiles request: {"data": {"zipFileDetails": [ZipFileDetail, ...]}}.
 */
public class DownloadResponse {
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * If "data" or "zipFileDetails" is missing from the JSON, the matching getter returns null.
     */
    public static class Data {
        @SerializedName("zipFileDetails")
        @Expose
        private List<ZipFileDetail> zipFileDetails;

        public List<ZipFileDetail> getZipFileDetails() {
            return zipFileDetails;
        }
    }
}
