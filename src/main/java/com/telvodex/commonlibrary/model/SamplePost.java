package com.telvodex.commonlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of the api/users sample post.
 */
public class SamplePost {
    @SerializedName("message")
    @Expose
    private String message;

    public SamplePost(String message) {
        this.message = message;
    }
}
