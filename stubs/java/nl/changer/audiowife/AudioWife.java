// Stand-in for AudioWife (nl.changer:audiowife, not served): a small controller that plays a sound with
// Android's MediaPlayer and keeps a play view, a pause view, a seek bar and two time labels up to date.
// playListeners / pauseListeners: what a play / pause click also runs.
package nl.changer.audiowife;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A self-reposting update task reads the player's position every 100 ms while it plays, moving the
 * seek bar and the mm:ss label (75000 ms gives 01:15). Play drops any queued update before posting
 * a new one; pause, completion and release stop it. Release also frees the player and clears the
 * shared instance, so getInstance builds a fresh one.
 */
public class AudioWife {
    public static AudioWife instance;
    public static Uri uri;

    public Handler progressUpdateHandler;
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public View playButton;
    public View pauseButton;
    public TextView runTime;
    public TextView totalTime;
    public final List<View.OnClickListener> playListeners = new ArrayList<>();
    public final List<View.OnClickListener> pauseListeners = new ArrayList<>();
    public final MediaPlayer.OnCompletionListener completionListener = player -> {
        stopUpdates();
        showPlay(true);
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        updateRuntime(0);
    };

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                if (seekBar != null) {
                    seekBar.setProgress(position);
                }
                updateRuntime(position);
                progressUpdateHandler.postDelayed(this, 100);
            }
        }
    };

    public static AudioWife getInstance() {
        if (instance == null) {
            instance = new AudioWife();
        }
        return instance;
    }

    void play() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        if (progressUpdateHandler != null) {
            progressUpdateHandler.removeCallbacks(update);
            progressUpdateHandler.post(update);
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopUpdates();
    }

    public void showStopped() {
        showPlay(true);
    }

    public void release() {
        stopUpdates();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playListeners.clear();
        pauseListeners.clear();
        instance = null;
    }

    public void updateRuntime(int positionMillis) {
        if (runTime != null) {
            long minutes = TimeUnit.MILLISECONDS.toMinutes(positionMillis);
            long seconds = TimeUnit.MILLISECONDS.toSeconds(positionMillis) - TimeUnit.MINUTES.toSeconds(minutes);
            runTime.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
        }
    }

    void showPlay(boolean stopped) {
        if (playButton != null) {
            playButton.setVisibility(stopped ? View.VISIBLE : View.GONE);
        }
        if (pauseButton != null) {
            pauseButton.setVisibility(stopped ? View.GONE : View.VISIBLE);
        }
    }

    private void stopUpdates() {
        if (progressUpdateHandler != null) {
            progressUpdateHandler.removeCallbacks(update);
        }
    }
}
