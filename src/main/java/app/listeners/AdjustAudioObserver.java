package app.listeners;

import android.media.MediaPlayer;

import androidx.lifecycle.Observer;

import com.rendarix.janu_status.activities.AdjustAudioActivity;

/**
 * Modes 0 and 1 apply the main and extra volumes; any other mode restarts the preview after a
 * change.
 */
public final class AdjustAudioObserver implements Observer {
  public final int mode;
  public final AdjustAudioActivity activity;

  public AdjustAudioObserver(AdjustAudioActivity adjustAudioActivity, int i) {
    this.mode = i;
    this.activity = adjustAudioActivity;
  }

  @Override
  public final void onChanged(Object p1) {
    switch (mode) {
      case 0: {
        AdjustAudioActivity adjustAudioActivity = this.activity;
        Float f = (Float) p1;
        // The percentage becomes a MediaPlayer gain for both channels: 80 gives 0.8.
        adjustAudioActivity.songPlayer.setVolume(f.floatValue() / 100F, f.floatValue() / 100F);
        return;
      }
      case 1: {
        AdjustAudioActivity adjustAudioActivity2 = this.activity;
        Float f2 = (Float) p1;
        MediaPlayer mediaPlayer = adjustAudioActivity2.voicePlayer;
        // Without a second track there is no extra player, so the change is dropped.
        if (mediaPlayer != null) {
          mediaPlayer.setVolume(f2.floatValue() / 100F, f2.floatValue() / 100F);
          return;
        }
        return;
      }
      case 2: {
        AdjustAudioActivity adjustAudioActivity3 = this.activity;
        Float f3 = (Float) p1;
        adjustAudioActivity3.resetPreview();
        if (adjustAudioActivity3.viewModel.playing) {
          // Removing the pending callback first debounces rapid changes, so only the last change
          // within 250 ms restarts playback.
          adjustAudioActivity3.handler.removeCallbacks(adjustAudioActivity3.previewRunnable);
          adjustAudioActivity3.handler.postDelayed(adjustAudioActivity3.previewRunnable, 250L);
          return;
        }
        return;
      }
      default: {
        AdjustAudioActivity adjustAudioActivity4 = this.activity;
        Float f4 = (Float) p1;
        adjustAudioActivity4.resetPreview();
        if (adjustAudioActivity4.viewModel.playing) {
          adjustAudioActivity4.handler.removeCallbacks(adjustAudioActivity4.previewRunnable);
          adjustAudioActivity4.handler.postDelayed(adjustAudioActivity4.previewRunnable, 250L);
        }
      }
    }
  }
}
