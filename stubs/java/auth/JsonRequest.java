// Stand-in for a Firebase Auth internal (not served); only the members this project calls.
package auth;

import org.json.JSONException;

public interface JsonRequest {
    String toJsonString() throws JSONException;
}
