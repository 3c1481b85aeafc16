/*
 * Wrapper around an org.json JSONObject that runs every access except length and keys while
 * holding a lock on the wrapped object. Typed getters throw JSONException for missing or mistyped
 * keys; opt variants return null or an empty string instead. Nested objects and arrays come back
 * as new wrappers around the stored JSON, and those wrappers lock the child rather than this
 * object.
 */
package app.view.bridge;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import json.JsonList;

public class JsonDict {
    public final JSONObject json;

    public JsonDict() {
        this.json = new JSONObject();
    }

    public JsonDict(String jsonContent) throws JSONException {
        this.json = new JSONObject(jsonContent);
    }

    /**
     * Wraps the given object as is; other holders of it can change it without taking this lock.
     */
    public JsonDict(JSONObject json) {
        this.json = json;
    }

    public JsonDict(Map<?, ?> map) {
        this.json = new JSONObject(map);
    }

    /**
     * thread safe put of an array
     */
    public JsonDict putArray(String key, JsonList array) throws JSONException {
        synchronized (this.json) {
            // The list's array field must hold a JSONArray, or the cast throws ClassCastException.
            this.json.put(key, (JSONArray) array.array);
            return this;
        }
    }

    /**
     * thread safe put of an int
     */
    public JsonDict putInt(String key, int value) throws JSONException {
        synchronized (this.json) {
            this.json.put(key, value);
            return this;
        }
    }

    /**
     * safe opt object!
     */
    public Object optValue(String key) {
        synchronized (this.json) {
            // A JSON null and a missing key both give Java null; otherwise the raw stored value
            // comes back, which may be a nested JSONObject or JSONArray.
            return this.json.isNull(key) ? null : this.json.opt(key);
        }
    }

    /**
     * getInt parses numeric strings and truncates doubles, so "12" gives 12 and 3.7 gives 3. A
     * missing or non-numeric value returns null instead of throwing.
     */
    public Integer getInteger(String key) {
        try {
            synchronized (this.json) {
                return this.json.getInt(key);
            }
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Check and put happen under one lock, so two threads racing on the same absent key see
     * exactly one true.
     */
    public boolean putIfAbsent(String key, int value) throws JSONException {
        synchronized (this.json) {
            if (!this.json.has(key)) {
                this.json.put(key, value);
                return true;
            } else {
                return false;
            }
        }
    }

    public JsonDict putString(String key, String value) throws JSONException {
        synchronized (this.json) {
            // org.json removes the key when value is null.
            this.json.put(key, value);
            return this;
        }
    }

    /**
    * thread safe getString
    */
    public String getString(String key) throws JSONException {
        synchronized (this.json) {
            return this.json.getString(key);
        }
    }

    /**
     * A missing key gives an empty string rather than null.
     */
    public String optString(String key) {
        synchronized (this.json) {
            return this.json.optString(key);
        }
    }

    public JsonDict optObject(String key) {
        synchronized (this.json) {
            JSONObject obj = this.json.optJSONObject(key);
            if (obj != null) {
                return new JsonDict(obj);
            } else {
                return null;
            }
        }
    }

    /**
     * Unlike optObject this never returns null. A newly created wrapper is not stored under key,
     * though, so writes to it do not reach this object.
     */
    public JsonDict getOrCreateObject(String key) {
        synchronized (this.json) {
            JSONObject obj = this.json.optJSONObject(key);
            if (obj != null) {
                return new JsonDict(obj);
            } else {
                return new JsonDict();
            }
        }
    }

    public JsonList optArray(String key) {
        synchronized (this.json) {
            JSONArray array = this.json.optJSONArray(key);
            if (array != null) {
                return new JsonList(array);
            } else {
                return null;
            }
        }
    }

    public JsonList getArray(String key) throws JSONException {
        synchronized (this.json) {
            return new JsonList(this.json.getJSONArray(key));
        }
    }

    public int getInt(String key) throws JSONException {
        synchronized (this.json) {
            return this.json.getInt(key);
        }
    }

    public int length() {
        return this.json.length();
    }

    public final Iterator<String> keys() {
        return this.json.keys();
    }

    @Override
    public String toString() {
        // Serializes under the lock so the text reflects a single state.
        synchronized (this.json) {
            return this.json.toString();
        }
    }

}
