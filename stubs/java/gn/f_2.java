// Stand-in for an AudioWife internal (not served): dragging the seek bar moves the sound there.
package gn;

import android.widget.SeekBar;

public final class f_2 implements SeekBar.OnSeekBarChangeListener {
    private final a_2 wife;

    public f_2(a_2 wife) {
        this.wife = wife;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && wife.b != null) {
            wife.b.seekTo(progress);
            wife.e(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
