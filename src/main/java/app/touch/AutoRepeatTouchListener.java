package app.touch;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Fires the click listener on press and then repeatedly while the view is held down. */
public final class AutoRepeatTouchListener implements View.OnTouchListener {
    public View pressedView;
    public final Handler handler = new Handler();
    public final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            View view = AutoRepeatTouchListener.this.pressedView;
            if (view != null) {
                // Clears earlier posts tokened with the view, so only one repeat is pending at a
                // time.
                AutoRepeatTouchListener.this.handler.removeCallbacksAndMessages(view);
                View view2 = AutoRepeatTouchListener.this.pressedView;
                // Reposts itself with pressedView as token, which lets
                // removeCallbacksAndMessages(pressedView) cancel it.
                long j = AutoRepeatTouchListener.this.repeatInterval+SystemClock.uptimeMillis();
                AutoRepeatTouchListener.this.handler.postAtTime(this, view2, j);

                // The next repeat is already scheduled before the click runs.
                AutoRepeatTouchListener.this.clickListener.onClick(AutoRepeatTouchListener.this.pressedView);
            }
        }
    };
    public final long initialDelay;
    public final long repeatInterval;
    public final View.OnClickListener clickListener;

    public AutoRepeatTouchListener(long j, long j2, View.OnClickListener onClickListener) {
        // Both delays must be zero or more; zero is accepted.
        if (j >= 0 && j2 >= 0) {
            this.initialDelay = j;
            this.repeatInterval = j2;
            this.clickListener = onClickListener;
            return;
        }
        throw new IllegalArgumentException("negative interval");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN; 1, 3 and 4 are UP, CANCEL and OUTSIDE.
        if (action != 0) {
            // Up, cancel and outside end the repetition.
            if (action != 1 && action != 3 && action != 4) {
                // Other actions, such as moves, are left unhandled.
                return false;
            }

            this.handler.removeCallbacksAndMessages(this.pressedView);
            this.pressedView.setPressed(false);
            this.pressedView = null;
            return true;
        }
        // Drops any pending repeat before scheduling a fresh one.
        this.handler.removeCallbacks(this.repeater);
        Runnable runnable = this.repeater;
        long j = this.initialDelay+SystemClock.uptimeMillis();
        this.handler.postAtTime(runnable, this.pressedView, j);

        this.pressedView = view;
        view.setPressed(true);
        // The first click fires at press time. With delay 400 and interval 100, clicks come at 0,
        // 400, 500 and so on.
        this.clickListener.onClick(view);
        return true;
    }
}
