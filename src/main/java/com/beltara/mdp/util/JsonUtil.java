/*
 * Converts objects to and from JSON with Gson, turning every failure into a log entry and a
 * fallback value instead of a thrown error. Serialization falls back to an empty JSON object, and
 * both deserialization overloads fall back to null, so callers must check the result for null.
 */
package com.beltara.mdp.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final String TAG = "ALCT";
    private static final String CURRENT_CLASS_NAME = "JsonUtil ---  ";

    private JsonUtil() {
    }

    public static String objectToJson(Object obj) {
        // A fresh default Gson is built on each call, so no configuration is shared between calls.
        Gson gson = new GsonBuilder().create();
        try {
            return gson.toJson(obj);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "objectToJson failed[OutOfMemoryError]. " + e.getMessage());
        } catch (JsonIOException e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "objectToJson failed[JsonIOException]. The error message is " + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "objectToJson failed. The error message is " + e.getMessage());
        }
        // This line is reached only after a caught failure, so callers get the text {} rather than
        // null.
        return "{}";
    }

    /**
     * This overload serves generic targets such as a TypeToken type, where a Class cannot carry
     * type arguments.
     */
    public static <T> T jsonToObject(String jsonInput, Type returnType) {
        Gson gson = new GsonBuilder().create();
        try {
            return gson.fromJson(jsonInput, returnType);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "objectToJson failed[OutOfMemoryError]. " + e.getMessage());
        } catch (JsonIOException e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "[JsonIOException]" + e.getMessage());
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "[JsonSyntaxException]" + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "jsonToObject failed. The error message is " + e.getMessage());
        }
        return null;
    }

    /**
     * This overload serves non-generic targets; its failure handling matches the Type overload and
     * it also returns null.
     */
    public static <T> T jsonToObject(String jsonInput, Class<T> returnType) {
        Gson gson = new GsonBuilder().create();
        try {
            return gson.fromJson(jsonInput, returnType);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "objectToJson failed[OutOfMemoryError]. " + e.getMessage());
        } catch (JsonIOException e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "[JsonIOException]" + e.getMessage());
        } catch (JsonSyntaxException e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "[JsonSyntaxException]" + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, CURRENT_CLASS_NAME + "jsonToObject failed. The error message is " + e.getMessage());
        }
        return null;
    }

}
