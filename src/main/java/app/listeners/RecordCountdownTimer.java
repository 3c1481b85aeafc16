/*
 * Counts down before recording. Each tick posts the remaining milliseconds to the countdown text
 * through the activity's handler. The finish hides the indicator, notifies the activity and
 * schedules its duration-limit task.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.rendarix.janu_status.activities.RecorderActivity;
import countdown.TextTickRunnable;

public class RecordCountdownTimer extends CountDownTimer {

    public static final int INITIAL_TICK;
    public final RecorderActivity activity;
    public final TextView countdownText;
    public final View indicatorView;
    public final long durationMs;

    static {
        INITIAL_TICK = 0;
    }

    public RecordCountdownTimer(RecorderActivity activity, long millisInFuture, long countDownInterval, TextView countdownText, View indicatorView, long durationMs) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.countdownText = countdownText;
        this.indicatorView = indicatorView;
        this.durationMs = durationMs;
    }

    @Override
    public void onTick(long l) {
        final Handler handler = activity.handler;
        handler.post(new TextTickRunnable(countdownText, l));
    }

    @Override
    public void onFinish() {
        activity.handler.post(new ViewVisibilityTask(indicatorView, 0));
        activity.onCountdownFinished();
        // This is scheduled after onCountdownFinished, so the durationMs limit is measured from
        // the end of the countdown; with 15000 the task runs 15 seconds later.
        activity.handler.postDelayed(activity.durationLimitTask, durationMs);
    }
}
