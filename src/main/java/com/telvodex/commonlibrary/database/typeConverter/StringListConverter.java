package com.telvodex.commonlibrary.database.typeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StringListConverter {
    // Parses a JSON array string into a list of strings
    public static ArrayList<String> fromString(final String string) {
        // The anonymous TypeToken subclass keeps the ArrayList<String> type argument at runtime. A
        // plain class literal cannot carry it.
        final Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(string, listType);
    }

    // Serializes a list of strings into a JSON array string
    public static String fromArrayList(final ArrayList<String> stringList) {
        // Each call builds a new Gson, so no converter state is shared between calls.
        final Gson gson = new Gson();
        return gson.toJson(stringList);
    }
}
