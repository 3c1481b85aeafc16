package app.listeners;

import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.activities.LiveStreamAgoraActivity;

public final class ConnectionStateRunnable implements Runnable {
    public final LiveStreamAgoraActivity.EngineEventHandler handler;
    public final int code;

    public ConnectionStateRunnable(LiveStreamAgoraActivity.EngineEventHandler handler, int value, int state, int i, int i1) {
        this.handler = handler;
        this.code = state;
    }

    @Override
    public void run() {
        LiveStreamAgoraActivity.EngineEventHandler handler2 = handler;
        int i = code;
        BaseLiveStreamActivity activity = handler2.owner;
        // Only state 2 has an effect, marking the owning activity busy. Any other state leaves the
        // activity as it is.
        if (i == 2) {
            activity.setBusy(true);
        }
    }
}
