package com.telvodex.commonlibrary.model.rcf_manifest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One activity set (or RCF version) of an activity-set response, with the bundles to download.
 */
public class ActivitySet {
    @SerializedName("activitySetId")
    @Expose
    private String activitySetId;
    @SerializedName("rootPath")
    @Expose
    private String rootPath;
    @SerializedName("assetBundles")
    @Expose
    private List<AssetBundle> assetBundles;

    public String getActivitySetId() {
        return activitySetId;
    }

    public String getRootPath() {
        return rootPath;
    }

    public List<AssetBundle> getAssetBundles() {
        return assetBundles;
    }
}
