package com.telvodex.commonlibrary.model.rcf_manifest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One zip of an activity set: its path under the set's root path, the tag that decides where it
 * is unzipped, and its size in bytes.
 */
public class AssetBundle {
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("size")
    @Expose
    private long size;

    public String getPath() {
        return path;
    }

    public String getTag() {
        return tag;
    }

    public long getSize() {
        return size;
    }
}
