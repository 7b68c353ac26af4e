/*
 * Stores the push token, the raw login response JSON and a manifest list in one private
 * preferences file, and uses Gson to turn the saved JSON back into objects. Callers reach the
 * single instance through getInstance. Login data is saved as text by saveLoginResponse and parsed
 * only when getLoginResponse reads it. All writes use apply, so they are queued in the background
 * and not finished when the save method returns.
 */
package com.telvodex.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvodex.commonlibrary.model.LoginResponse;
import com.telvodex.commonlibrary.model.manifest_details_models.ManifestDetails;

import java.lang.reflect.Type;
import java.util.List;

public class SharedPreferenceManager {


    public static SharedPreferenceManager sharedPreferenceManager;
    private final Gson gson;
    private Context context;
    private SharedPreferences sharedPreferences;

    private String FIREBASE_TOKEN = "firebase_token";
    private String LOGIN_RESPONSE = "login_response";
    private String MANIFEST_DETAILS = "manifest_details";


    private SharedPreferenceManager(Activity activity) {
        this.context = activity.getApplicationContext();
        // Every key below lives in this one "snt_preferences" file, opened in private mode.
        sharedPreferences = activity.getSharedPreferences("snt_preferences", Context.MODE_PRIVATE);
        gson = new Gson();
    }


    /**
     * Lazy singleton with no synchronization. The application context of the first Activity
     * passed is kept for the life of the process, and later arguments are ignored.
     */
    public static SharedPreferenceManager getInstance(Activity activity) {
        if (sharedPreferenceManager == null) {
            sharedPreferenceManager = new SharedPreferenceManager(activity);
        }
        return sharedPreferenceManager;
    }


    public void saveToken(String token) {
        sharedPreferences.edit().putString(FIREBASE_TOKEN, token).apply();
    }

    public String getToken() {
        // Returns an empty string, not null, when no token has been saved.
        return sharedPreferences.getString(FIREBASE_TOKEN, "");
    }


    public void saveLoginResponse(String loginResponse) {
        sharedPreferences.edit().putString(LOGIN_RESPONSE, loginResponse).apply();
    }

    public LoginResponse getLoginResponse() {
        LoginResponse loginResponse = null;
        try {
            // With nothing saved, the default "" makes Gson return null, and malformed JSON is
            // caught. Callers therefore get null in both cases and must check for it.
            loginResponse = gson.fromJson(sharedPreferences.getString(LOGIN_RESPONSE, ""), LoginResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginResponse;

    }

    /**
     * Replaces any earlier list with this whole list, serialized as one JSON array.
     */
    public void saveManifestList(List<ManifestDetails> manifestDetails) {
        String json = gson.toJson(manifestDetails);
        sharedPreferences.edit().putString(MANIFEST_DETAILS, json).apply();
    }

    public List<ManifestDetails> getManifestDetails() {
        // The anonymous TypeToken subclass keeps the generic type List<ManifestDetails>, so Gson
        // builds ManifestDetails elements instead of generic maps.
        Type type = new TypeToken<List<ManifestDetails>>() {
        }.getType();
        // Unlike getLoginResponse, parse errors are not caught here, and an empty stored value
        // yields null.
        return gson.fromJson(sharedPreferences.getString(MANIFEST_DETAILS, ""), type);
    }
}
