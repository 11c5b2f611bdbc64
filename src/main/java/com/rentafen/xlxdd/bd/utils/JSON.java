/*
 * Wraps org.json so that parsing and lookups never throw. Each one catches every exception, logs
 * it and falls back to an empty object, 0 or an empty string. toJSONString turns a map into text,
 * which JavascriptModel uses to build its callback payloads.
 */
package com.rentafen.xlxdd.bd.utils;

import java.util.Map;

import org.json.JSONObject;

public class JSON {

    public static JSONObject toJSONObject(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * A missing key and a stored 0 both return 0, so callers cannot tell them apart.
     */
    public static int getInt(JSONObject json, String key) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getString(JSONObject json, String key) {
        try {
            // A missing key returns the empty string.
            return json.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toJSONString(Map<String, Object> json) {
        return new JSONObject(json).toString();
    }
}
