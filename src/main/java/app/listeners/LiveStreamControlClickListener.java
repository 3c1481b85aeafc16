/*
 * Click listener for live-stream camera controls: kind 0 switches the engine's camera, and any
 * other kind toggles the torch.
 */
package app.listeners;

import android.view.View;

import com.rendarix.janu_status.activities.LiveStreamAgoraActivity;

public final class LiveStreamControlClickListener implements View.OnClickListener {
    public final LiveStreamAgoraActivity activity;
    public final int kind;

    public LiveStreamControlClickListener(LiveStreamAgoraActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            switchCamera(activity, v);
        } else {
            toggleTorch(activity, v);
        }
    }

    /**
     * Does nothing when the camera has no torch support. Otherwise it flips the activity's stored
     * torchOn flag and applies the new value, so a false flag turns the torch on and a second tap
     * turns it off.
     */
    private void toggleTorch(LiveStreamAgoraActivity activity, View v) {
        if (activity.engine.isCameraTorchSupported()) {
            final boolean isTorchOn = !activity.cameraSettings.torchOn;
            activity.cameraSettings.torchOn = isTorchOn;
            activity.engine.setCameraTorchOn(isTorchOn);
        }
    }

    private void switchCamera(LiveStreamAgoraActivity activity, View v) {
        activity.engine.switchCamera();
    }
}
