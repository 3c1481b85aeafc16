// Stand-in for an SDK-internal JSON request interface (not served); only the member this project calls.
package requests;

import org.json.JSONException;

public interface JsonRequest {
    String toJson() throws JSONException;
}
