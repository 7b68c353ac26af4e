/*
 * Gson model of one answer: a type string and a value that holds a user recording and a teacher
 * recording, each with an audioUrl. Every field here carries @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still reads all of them.
 */
package com.telvodex.commonlibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One answer inside an activity's answers. For "openGradable_recording" answers the value holds
 * the student's recording and, once marked, the teacher's.
 */
public class Answer {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("value")
    @Expose
    private Value value;

    public String getType() {
        return type;
    }

    public Value getValue() {
        return value;
    }

    /**
     * If the JSON lacks "user" or "teacher", that field stays null, so callers must check it
     * before calling getAudioUrl.
     */
    public static class Value {
        @SerializedName("user")
        @Expose
        private Recording user;
        @SerializedName("teacher")
        @Expose
        private Recording teacher;

        public Recording getUser() {
            return user;
        }

        public Recording getTeacher() {
            return teacher;
        }
    }

    public static class Recording {
        @SerializedName("audioUrl")
        @Expose
        private String audioUrl;

        public String getAudioUrl() {
            return audioUrl;
        }
    }
}
