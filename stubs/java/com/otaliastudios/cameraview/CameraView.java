// Stand-in for CameraView (com.otaliastudios:cameraview; the camera is a device and is not run here): a
// plain view that shows nothing.
// A video "taken" with no camera is black and silent, as long as the recording lasted; the ffmpeg program
// writes it, and the listeners get it as the camera's would.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.filter.Filter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CameraView extends FrameLayout {
    public final Engine cameraEngine = new Engine();
    private Flash flash = Flash.OFF;
    private Filter filter;
    boolean takingVideo;
    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File videoFile;
    private long videoStartedAt;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTakingVideo() {
        return takingVideo;
    }

    /**
     * Ignored here, whereas CameraView uses the owner to open and close the camera along with its
     * lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /**
     * Only notes the file and the start time, whereas CameraView records the preview into the
     * file.
     */
    public void takeVideoSnapshot(File file) {
        videoFile = file;
        videoStartedAt = SystemClock.elapsedRealtime();
        takingVideo = true;
    }

    public void stopVideo() {
        if (!takingVideo) {
            return;
        }
        takingVideo = false;
        final File file = videoFile;
        final double seconds = Math.max(0.1, (SystemClock.elapsedRealtime() - videoStartedAt) / 1000.0);
        new Thread(() -> {
            Exception failure = null;
            try {
                Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "color=c=black:s=720x1280:r=30",
                        "-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo", "-t", String.format(Locale.US, "%.3f", seconds),
                        "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getAbsolutePath())
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (process.waitFor() != 0) {
                    failure = new IllegalStateException("ffmpeg failed");
                }
            } catch (Exception e) {
                failure = e;
            }
            final Exception error = failure;
            handler.post(() -> {
                for (CameraListener listener : listeners) {
                    if (error == null) {
                        listener.onVideoTaken(new VideoResult(file));
                    } else {
                        listener.onCameraError(new CameraException("The video could not be written.", error));
                    }
                }
            });
        }).start();
    }

    /**
     * Only stored in the engine, and no camera is switched.
     */
    public void setFacing(Facing facing) {
        cameraEngine.facing = facing;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /**
     * Only stored, whereas CameraView draws the filter over its preview and its snapshots.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public static final class Engine {
        Facing facing = Facing.BACK;

        public Facing getFacing() {
            return facing;
        }
    }
}
