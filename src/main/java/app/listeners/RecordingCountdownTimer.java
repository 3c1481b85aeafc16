package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.rendarix.janu_status.activities.RecorderActivity;

/**
 * The recorder's countdown before a timed recording; the work is RecordCountdownTimer's.
 */
public final class RecordingCountdownTimer extends RecordCountdownTimer {

    public RecordingCountdownTimer(RecorderActivity activity, long millisInFuture, long countDownInterval,
                                   TextView countdownText, View indicatorView, long durationMs) {
        super(activity, millisInFuture, countDownInterval, countdownText, indicatorView, durationMs);
    }
}
