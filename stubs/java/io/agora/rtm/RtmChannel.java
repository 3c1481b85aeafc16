// Stand-in for the Agora RTM SDK's RtmChannel (native, not served): a live stream's chat channel. There is
// no chat service here: joining succeeds, no one else is in the channel, so a message sent reaches no one.
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

public class RtmChannel {
    private final Handler handler = new Handler(Looper.getMainLooper());

    RtmChannel() {
    }

    public void join(ResultCallback<Void> callback) {
        succeed(callback);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        succeed(callback);
    }

    public void leave(ResultCallback<Void> callback) {
        succeed(callback);
    }

    public void release() {
    }

    void succeed(ResultCallback<Void> callback) {
        if (callback != null) {
            handler.post(() -> callback.onSuccess(null));
        }
    }
}
