package com.telvodex.commonlibrary.database.typeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telvodex.commonlibrary.database.entity.RCFAnswerData;

/**
 * Keeps a RCFAnswerData in one TEXT column as JSON. Only the @Expose fields are written: the field that
 * holds the object itself carries none, so it is left out instead of recursing.
 */
public class RCFAnswerDataConverter {
    // Parses the stored JSON back into a RCFAnswerData
    public static RCFAnswerData fromString(final String string) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(string, RCFAnswerData.class);
    }

    // Serializes a RCFAnswerData into a JSON string
    public static String fromArrayList(final RCFAnswerData rcfAnswerData) {
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return rcfAnswerData == null ? null : gson.toJson(rcfAnswerData);
    }
}
