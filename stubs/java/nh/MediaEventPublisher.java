// Stand-in for an ad-measurement (OM SDK) internal that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package nh;

import org.json.JSONObject;

public class MediaEventPublisher {
    public static final MediaEventPublisher instance = new MediaEventPublisher();

    public void send(String sessionId, String event, JSONObject data) {
    }
}
