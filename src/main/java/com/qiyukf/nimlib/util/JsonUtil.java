/*
 * Wraps org.json's opt accessors so callers read JSON fields by key or index through one class. A
 * null object or array argument throws NullPointerException.
 */
package com.qiyukf.nimlib.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a value, or the type's empty value when the key is missing or of another type.
 */
public class JsonUtil {

    public static String getString(JSONObject object, String key) {
        // Passes null as the fallback, so a missing key gives null rather than an empty string.
        return object.optString(key, null);
    }

    public static int getInt(JSONObject object, String key) {
        // A numeric string such as "12" is converted to 12, and 12.7 is truncated to 12.
        return object.optInt(key);
    }

    public static long getLong(JSONObject object, String key) {
        return object.optLong(key);
    }

    public static double getDouble(JSONObject object, String key) {
        // Falls back to 0 rather than to NaN, which optDouble returns by default.
        return object.optDouble(key, 0);
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object.optJSONObject(key);
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        return object.optJSONArray(key);
    }

    /**
     * An index out of range or an element that is not an array gives null.
     */
    public static JSONArray getJSONArray(JSONArray array, int index) {
        return array.optJSONArray(index);
    }

    public static Object get(JSONObject object, String key) {
        return object.opt(key);
    }
}
