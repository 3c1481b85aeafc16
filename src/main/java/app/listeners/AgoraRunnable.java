/*
 * Runnable that carries an Agora event handler and a user id. When run with kind 0, it builds a
 * renderer surface in the owning live-stream activity and binds that user's remote video to it.
 * The handler is stored as Object and cast back in run, so the kind must match the constructor
 * used.
 */
package app.listeners;

import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.LiveStreamAgoraActivity;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public final class AgoraRunnable implements Runnable {
    public final Object source;
    public final int value;
    public final int kind;

    /**
     * The caller chooses the kind, and the elapsed time is not stored. Kind 0 is the value that
     * renders remote video.
     */
    public AgoraRunnable(LiveStreamAgoraActivity.EngineEventHandler handler, int uid, int elapsed, int kind) {
        this.kind = kind;
        this.source = handler;
        this.value = uid;
    }

    /**
     * Fixes kind at 2 and does not store the state argument.
     */
    public AgoraRunnable(LiveStreamAgoraActivity.ChannelEventHandler handler, int uid, int state) {
        this.kind = 2;
        this.source = handler;
        this.value = uid;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                LiveStreamAgoraActivity.EngineEventHandler handler = (LiveStreamAgoraActivity.EngineEventHandler) this.source;
                int uid = this.value;
                LiveStreamAgoraActivity activity = handler.owner;
                // This branch adds views, so run must execute on the main thread.
                FrameLayout videoViewContainer = activity.findViewById(R.id.video_view_container);
                SurfaceView videoSurface = RtcEngine.CreateRendererView(activity.getBaseContext());
                videoViewContainer.addView(videoSurface);
                // Places this surface above other SurfaceViews in the window so the remote feed
                // draws over any existing video layer.
                videoSurface.setZOrderMediaOverlay(true);
                // Uses the activity's engine, so the engine must already exist when this runs.
                activity.engine.setupRemoteVideo(new VideoCanvas(videoSurface, 4, uid));
                break;
            }
            case 1: {
                break;
            }
            default: {
                break;
            }
        }
    }
}
