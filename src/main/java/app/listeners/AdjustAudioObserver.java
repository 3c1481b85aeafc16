/*
 * LiveData observer for the audio-adjust screen; its mode picks the effect. Modes 0 and 1 apply a
 * percentage volume to the song player and the voice player. Any other mode handles a delay
 * change: it resets the preview and, while playing, schedules the preview to restart after a short
 * pause.
 */
package app.listeners;

import android.media.MediaPlayer;

import androidx.lifecycle.Observer;

import com.rendarix.janu_status.activities.AdjustAudioActivity;

public final class AdjustAudioObserver implements Observer {
  public final int mode;
  public final AdjustAudioActivity activity;

  public AdjustAudioObserver(AdjustAudioActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    switch (mode) {
      case 0: {
        AdjustAudioActivity activity = this.activity;
        Float volume = (Float) value;
        // The percentage becomes one gain for both channels, e.g. 50 gives 0.5 left and right; a
        // null value would fail at unboxing.
        activity.songPlayer.setVolume(volume.floatValue() / 100F, volume.floatValue() / 100F);
        return;
      }
      case 1: {
        AdjustAudioActivity activity = this.activity;
        Float volume = (Float) value;
        MediaPlayer mediaPlayer = activity.voicePlayer;
        // The voice player may be absent; then the volume change is dropped.
        if (mediaPlayer != null) {
          mediaPlayer.setVolume(volume.floatValue() / 100F, volume.floatValue() / 100F);
          return;
        }
        return;
      }
      case 2: {
        AdjustAudioActivity activity = this.activity;
        Float delay = (Float) value;
        activity.resetPreview();
        if (activity.viewModel.playing) {
          // Removing the pending runnable first keeps only one restart queued, so a burst of
          // changes restarts the preview once, 250 ms after the last change.
          activity.handler.removeCallbacks(activity.previewRunnable);
          activity.handler.postDelayed(activity.previewRunnable, 250L);
          return;
        }
        return;
      }
      // Same handling as mode 2; the delay value is cast but not read here.
      default: {
        AdjustAudioActivity activity = this.activity;
        Float delay = (Float) value;
        activity.resetPreview();
        if (activity.viewModel.playing) {
          activity.handler.removeCallbacks(activity.previewRunnable);
          activity.handler.postDelayed(activity.previewRunnable, 250L);
        }
      }
    }
  }
}
