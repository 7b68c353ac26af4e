package com.telvodex.commonlibrary.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads a JSON object into a MyMap, each value as Gson reads it into Object.
 */
public class MyMapDeserializer implements JsonDeserializer<MyMap> {
    @Override
    public MyMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        MyMap map = new MyMap();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), context.deserialize(entry.getValue(), Object.class));
        }
        return map;
    }
}
