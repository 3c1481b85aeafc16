// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
// The JSON helpers do their work on the wrapped org.json objects; r and t read and write a JSON
// file (the app keeps its AdColony app info there).
package com.adcolony.sdk;

import android.util.Log;

import app.view.bridge.JsonDict;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import json.JsonList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b1_2 {
    public static boolean m(JsonDict dict, String key) {
        synchronized (dict.json) {
            return dict.json.optBoolean(key);
        }
    }

    public static int s(JsonDict dict, String key) {
        synchronized (dict.json) {
            return dict.json.optInt(key);
        }
    }

    public static JsonList c() {
        return new JsonList();
    }

    public static JsonList d(JsonDict dict, String key) {
        synchronized (dict.json) {
            JSONArray array = dict.json.optJSONArray(key);
            return array != null ? new JsonList(array) : new JsonList();
        }
    }

    public static boolean h(JsonDict dict, String key, JsonList list) {
        return put(dict, key, list.array);
    }

    public static boolean i(JsonDict dict, String key, String value) {
        return put(dict, key, value);
    }

    public static boolean j(JsonDict dict, String key, JsonDict value) {
        return put(dict, key, value.json);
    }

    public static boolean n(JsonDict dict, String key, int value) {
        return put(dict, key, value);
    }

    public static boolean o(JsonDict dict, String key, boolean value) {
        return put(dict, key, value);
    }

    private static boolean put(JsonDict dict, String key, Object value) {
        try {
            synchronized (dict.json) {
                dict.json.put(key, value);
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Reads a JSON object from the file; a missing or unreadable file gives an empty dict. */
    public static JsonDict r(String path) {
        try {
            return new JsonDict(new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            Log.w("AdColony", "Could not read " + path, e);
            return new JsonDict();
        }
    }

    /** Writes the dict to the file, creating its folder. */
    public static boolean t(JsonDict dict, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            Files.write(file.toPath(), dict.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.w("AdColony", "Could not write " + path, e);
            return false;
        }
    }
}
