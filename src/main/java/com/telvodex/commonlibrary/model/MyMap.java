package com.telvodex.commonlibrary.model;

import java.util.LinkedHashMap;

/**
 * A JSON object read as a map of plain values, in the order of its keys.
 */
public class MyMap extends LinkedHashMap<String, Object> {
}
