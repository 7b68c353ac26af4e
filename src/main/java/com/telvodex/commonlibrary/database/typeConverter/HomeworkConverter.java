package com.telvodex.commonlibrary.database.typeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telvodex.commonlibrary.database.entity.Homework;

/**
 * Keeps a Homework in one TEXT column as JSON. Only the @Expose fields are written: the field that
 * holds the object itself carries none, so it is left out instead of recursing.
 */
public class HomeworkConverter {
    // Parses the stored JSON back into a Homework
    public static Homework fromString(final String string) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(string, Homework.class);
    }

    // Serializes a Homework into a JSON string
    public static String fromArrayList(final Homework homework) {
        final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        return homework == null ? null : gson.toJson(homework);
    }
}
