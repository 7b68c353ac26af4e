/*
 * Pairs a download path with a tag, both read from and written to JSON by Gson under the keys
 * downlaodPath and downlaodTag, which must match the incoming keys letter for letter. The four
 * static strings never appear in that JSON, because Gson skips static fields by default.
 */
package com.telvodex.commonlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZipFileDetail {

    public static String DOWNLOAD_TYPE_SHARED_ASSETS = "sharedAssets";
    public static String DOWNLOAD_TYPE_LEVEL_STYLE = "levelStyle";
    public static String DOWNLOAD_TYPE_RCF = "rcf";
    public static String DOWNLOAD_TYPE_ACTIVITY_CONTENT = "activitySetContent";

    /**
     * Renaming the Java field is harmless, but changing the annotation text changes the key Gson
     * looks for.
     */
    @SerializedName("downlaodPath")
    @Expose
    private String downlaodPath;
    @SerializedName("downlaodTag")
    @Expose
    private String downlaodTag;

    /**
     * @return
     * The downlaodPath
     */
    public String getDownlaodPath() {
        return downlaodPath;
    }

    /**
     * @param downlaodPath
     * The downlaodPath
     */
    public void setDownlaodPath(String downlaodPath) {
        this.downlaodPath = downlaodPath;
    }

    /**
     * @return
     * The downlaodTag
     */
    public String getDownlaodTag() {
        return downlaodTag;
    }

    /**
     * @param downlaodTag
     * The downlaodTag
     */
    public void setDownlaodTag(String downlaodTag) {
        this.downlaodTag = downlaodTag;
    }

}
