/*
 * When the recorder's background song ends, releases its MediaPlayer and, if the
 * recorder_stop_on_song_end flag is set, stops recording.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.RecorderActivity;

public final class SongEndListener implements MediaPlayer.OnCompletionListener {
    public final RecorderActivity recorder;

    public SongEndListener(RecorderActivity recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // The reference is cleared before release, so the recorder no longer holds a player that
        // has been released.
        recorder.songPlayer = null;
        mp.release();
        if (recorder.getResources().getBoolean(R.bool.recorder_stop_on_song_end)) {
            recorder.stopRecording();
        }
    }
}
