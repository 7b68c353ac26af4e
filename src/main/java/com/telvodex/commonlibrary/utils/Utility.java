/*
 * Static helpers for reading assets and files, writing JSON files, building HTTP header maps,
 * writing decoded audio, logging API results and opening a PDF viewer. The two header builders
 * read the login response stored through SharedPreferenceManager and return null when none is
 * saved, so callers must check before sending a request. Most file helpers log the failure and
 * report it through their return value instead of throwing. readFromFile returns an empty string,
 * loadJSONFromAsset returns null, and createJSONFIle returns false.
 */
package com.telvodex.commonlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.telvodex.commonlibrary.model.LoginResponse;
import com.telvodex.commonlibrary.networkBoundResource.Resource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import static android.content.ContentValues.TAG;

public class Utility {


    public static String loadJSONFromAsset(Activity activity, String fileName) {
        String json = null;
        try {
            InputStream is = activity.getAssets().open(fileName);
            // The buffer is sized from available(), and a single read call is used to fill it.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded as UTF-8 into the returned JSON text.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // Any I/O failure, including a missing asset, yields null instead of an exception.
            return null;
        }
        return json;
    }

    public static Map<String, String> generateHeader(Activity activity) {

        LoginResponse loginResponse = SharedPreferenceManager.getInstance(activity).getLoginResponse();
        if (loginResponse == null) {
            return null;
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The value is the token type, a space, then the access token; for example, type "Bearer"
        // and token "abc" give "Bearer abc".
        headers.put("Authorization", loginResponse.getTokenType() + " " + loginResponse.getAccessToken());
        // The refresh token travels in its own header next to Authorization.
        headers.put("RefreshToken", loginResponse.getRefreshToken());


        return headers;
    }

    public static Map<String, String> generateMultipartHeaderHeader(Activity activity) {

        LoginResponse loginResponse = SharedPreferenceManager.getInstance(activity).getLoginResponse();
        if (loginResponse == null) {
            return null;
        }

        // Content-Type is left out here, unlike generateHeader. Only the two token headers are
        // set.
        Map<String, String> headers = new HashMap<>();

        headers.put("Authorization", loginResponse.getTokenType() + " " + loginResponse.getAccessToken());
        headers.put("RefreshToken", loginResponse.getRefreshToken());


        return headers;
    }

    public static boolean createJSONFIle(String data, String path, String fileName) {


        File mediaStorage = new File(path);
        // The result of mkdirs is ignored; when the directory already exists it returns false, and
        // the method carries on.
        mediaStorage.mkdirs();
        File jsonFile = new File(path, fileName);


        // The empty file is created up front only when it is missing. A failure here returns false
        // before any data is written.
        if (!jsonFile.exists()) {
            try {
                jsonFile.createNewFile();
                Log.e(TAG, "File created succesfully at "
                        + jsonFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "Error in file creation");
                return false;
            }
        }

        // FileWriter truncates the target file, so the data replaces any earlier content. The path
        // string points at the same file as jsonFile, and try-with-resources closes the writer
        // even on error.
        try (FileWriter file = new FileWriter(mediaStorage + File.separator + fileName)) {
            file.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static String readFromFile(Activity activity, String path) {

        // Starts empty, so every failure path returns "" and never null.
        String ret = "";

        try {
            InputStream inputStream = new FileInputStream(new File(path));

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                // readLine strips line terminators, so the lines are joined with no newlines
                // between them.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e(TAG, "Can not read file: " + e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "Can not read file: " + e.toString());
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Failures are only printed, and cachedFile is deleted, so that the caller finds it missing
     * rather than partial.
     */
    public static void decodeAudio(String encodedAudio, File cachedFile, String name, MediaPlayer mediaPlayer) {

        try (FileOutputStream fos = new FileOutputStream(cachedFile)) {   //create cache file
            // The text is decoded with the standard Base64 alphabet, and the decoded bytes
            // overwrite cachedFile.
            fos.write(Base64.decode(encodedAudio.getBytes(), Base64.DEFAULT));         //decode audio response and write to file
        } catch (Exception e) {
            e.printStackTrace();
            cachedFile.delete();
        }
    }

    public static void logResponse(String apiName, int code, String message, Resource.ResultSource source) {
        // Logs at error level, producing a line such as "Call getHomework Status 200 Message OK
        // Source " followed by the source's string form.
        Log.e(TAG, "Call " + apiName + " Status " + code + " Message " + message + " Source " + source);
    }

    public static void loadDocInReader(Activity activity, String docUrl) {

        try {
            Intent intent = new Intent();
            // The intent is tied to a single viewer package. If that app cannot handle it,
            // startActivity throws, the exception is swallowed, and the call does nothing.
            intent.setPackage("com.google.android.apps.pdfviewer");
            intent.setDataAndType(Uri.parse(docUrl), "application/pdf");
            activity.startActivity(intent);
        } catch (Exception e) {

        }

    }
}
