/*
 * Parses attach text into a JSONObject. When the text is not a JSON object, it logs the text and
 * returns null.
 */
package com.qiyukf.nimlib.support;

import com.qiyukf.nimlib.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A system message's attach is a JSON object.
 */
public class AttachParser {

    public static Object parse(String attach) {
        try {
            // A JSON array or a plain value fails here too, since only an object is accepted.
            return new JSONObject(attach);
        } catch (JSONException e) {
            Logger.error("attach", "not a JSON object: " + attach);
            return null;
        }
    }
}
