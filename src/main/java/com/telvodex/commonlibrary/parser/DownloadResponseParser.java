/*
 * Parses the JSON once, in the constructor, with a fresh Gson and copies both lists into final
 * lists. The getters return those lists themselves, and callers can pass either one to
 * calculateSize to total its bundle bytes in megabytes.
 */
package com.telvodex.commonlibrary.parser;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvodex.commonlibrary.model.rcf_manifest.ActivitySet;
import com.telvodex.commonlibrary.model.rcf_manifest.AssetBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an activity-set response, {"activitySets": [...], "rcfVersion": [...]}, each entry an
 * ActivitySet. A response that is empty or lacks a list gives an empty list for it.
 */
public class DownloadResponseParser {
    private final Activity activity;
    private final List<ActivitySet> activitySets = new ArrayList<>();
    private final List<ActivitySet> rcfVersion = new ArrayList<>();

    public DownloadResponseParser(Activity activity, String json) {
        this.activity = activity;
        // Gson returns null for an empty string, hence the null check. Malformed JSON throws
        // JsonSyntaxException out of the constructor.
        ActivitySetResponse response = new Gson().fromJson(json, ActivitySetResponse.class);
        if (response != null) {
            if (response.activitySets != null) {
                activitySets.addAll(response.activitySets);
            }
            if (response.rcfVersion != null) {
                rcfVersion.addAll(response.rcfVersion);
            }
        }
    }

    public List<ActivitySet> getActivitySet() {
        return activitySets;
    }

    public List<ActivitySet> getRCFVersion() {
        return rcfVersion;
    }

    /**
     * The size of every bundle of the given sets, in MB.
     */
    public double calculateSize(List<ActivitySet> sets) {
        // The total is a long, so several large bundles can sum past the int range.
        long bytes = 0;
        for (ActivitySet set : sets) {
            for (AssetBundle assetBundle : set.getAssetBundles()) {
                bytes += assetBundle.getSize();
            }
        }
        // Divides by 1024 squared to get binary megabytes as a double. For example, SET_AS1's
        // bundles of 2048 and 1024 bytes give 3072 / 1048576 = 0.0029296875 MB.
        return bytes / (1024.0 * 1024.0);
    }

    /**
     * Mirrors the response's two top-level keys for Gson. A missing key leaves its field null, and
     * the constructor then leaves the matching list empty.
     */
    private static class ActivitySetResponse {
        @SerializedName("activitySets")
        @Expose
        List<ActivitySet> activitySets;
        @SerializedName("rcfVersion")
        @Expose
        List<ActivitySet> rcfVersion;
    }
}
