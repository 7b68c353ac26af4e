package com.telvodex.commonlibrary.database.typeConverter;

import com.google.gson.Gson;

public class ObjectTypeConverter {
    // Parses a stored JSON string into plain Gson values (maps, lists, strings, numbers)
    public static Object fromString(final String string) {
        return new Gson().fromJson(string, Object.class);
    }
}
