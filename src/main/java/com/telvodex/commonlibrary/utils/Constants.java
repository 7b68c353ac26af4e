/*
 * Holds shared constants used across the library: media type names for activity time, notification
 * payload keys, sort field names, content-delivery base URLs and a variants key.
 */
package com.telvodex.commonlibrary.utils;

public class Constants {

    public final static String ACTIVITY_TIME_VIDEO = "video";
    public final static String ACTIVITY_TIME_AUDIO = "audio";

    enum JAVAInterfaces {

        getAllAPI;


    }

    public enum NotificationKeys {
        title,
        message,
        homeworkId;
    }

    public interface SortTypes {
        String MOST_VIEWED = "viewCount";
        String MOST_SHARED = "shares";
        String MOST_ORDERED = "orderCount";

    }


    public static String CDN_PATH = "https://cdn.example/cdn/";
    public static String CDN_PATH_AUDIO = "https://cdn.example";

    public static String VARIANTS = "variants";
}
