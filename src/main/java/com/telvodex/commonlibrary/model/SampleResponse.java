package com.telvodex.commonlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The api/users answer: the posted message as the server stored it.
 */
public class SampleResponse {
    @SerializedName("message")
    @Expose
    private String message;
}
