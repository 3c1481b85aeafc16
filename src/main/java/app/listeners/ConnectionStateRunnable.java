/*
 * Runnable created from an engine connection-state callback that keeps only the new state. When
 * run, state 2 marks the handler's owning activity busy, and every other state leaves it
 * untouched.
 */
package app.listeners;

import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.activities.LiveStreamAgoraActivity;

public final class ConnectionStateRunnable implements Runnable {
    public final LiveStreamAgoraActivity.EngineEventHandler handler;
    public final int code;

    public ConnectionStateRunnable(LiveStreamAgoraActivity.EngineEventHandler handler, int uid, int state, int reason, int elapsed) {
        this.handler = handler;
        this.code = state;
    }

    @Override
    public void run() {
        BaseLiveStreamActivity activity = handler.owner;
        if (code == 2) {
            activity.setBusy(true);
        }
    }
}
