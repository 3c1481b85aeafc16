// Small working replacement for AdColony's JSON array wrapper (the SDK is not served): wraps an
// org.json JSONArray, the members this project calls.
package json;

import org.json.JSONArray;

public class JsonList {
    public final JSONArray array;

    public JsonList() {
        this.array = new JSONArray();
    }

    /** An empty list; the capacity hint is ignored. */
    public JsonList(int capacity) {
        this();
    }

    /** Wraps the array without copying. */
    public JsonList(JSONArray array) {
        this.array = array;
    }

    /** The entry as a string, or "" when absent. */
    public String getString(int index) {
        synchronized (array) {
            return array.optString(index);
        }
    }

    public JsonList put(String value) {
        synchronized (array) {
            array.put(value);
        }
        return this;
    }

    public JsonList add(String value) {
        return put(value);
    }
}
