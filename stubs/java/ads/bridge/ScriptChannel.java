// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import org.json.JSONObject;

public interface ScriptChannel {
    void sendMessage(String function, JSONObject message);
}
