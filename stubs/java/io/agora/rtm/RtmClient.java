// Stand-in for the Agora RTM SDK's RtmClient (native, not served): the chat client of live streams. There
// is no chat service here: logging in succeeds and channels are empty (see RtmChannel).
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    private final RtmChannel connection = new RtmChannel();

    private RtmClient() {
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("An app id is needed.");
        }
        return new RtmClient();
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        connection.succeed(callback);
    }

    public void logout(ResultCallback<Void> callback) {
        connection.succeed(callback);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        return new RtmChannel();
    }

    public RtmMessage createMessage(String text) {
        return new RtmMessage(text);
    }

    public void release() {
    }
}
