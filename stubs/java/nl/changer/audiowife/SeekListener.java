// Stand-in for an AudioWife internal (not served): dragging the seek bar moves the sound there.
package nl.changer.audiowife;

import android.widget.SeekBar;

public final class SeekListener implements SeekBar.OnSeekBarChangeListener {
    private final AudioWife wife;

    public SeekListener(AudioWife wife) {
        this.wife = wife;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && wife.mediaPlayer != null) {
            wife.mediaPlayer.seekTo(progress);
            wife.updateRuntime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
