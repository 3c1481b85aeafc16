/*
 * Calls a click listener when a view is pressed, then again after initialDelay and every
 * repeatInterval after that until the press ends. A Runnable that reposts itself on a Handler does
 * the repeating. The state it shares with onTouch is pressedView: ACTION_DOWN sets it, and up,
 * cancel or outside clear it, after which the runnable stops posting itself. All due times are
 * absolute uptimeMillis values.
 */
package app.touch;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Fires the click listener on press and then repeatedly while the view is held down. */
public final class AutoRepeatTouchListener implements View.OnTouchListener {
    public View pressedView;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this listener, so the
     * repeats run on that thread.
     */
    public final Handler handler = new Handler();
    public final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            View view = AutoRepeatTouchListener.this.pressedView;
            if (view != null) {
                // Drops posts tokened with this view before the next one is queued, so repeats do
                // not pile up.
                AutoRepeatTouchListener.this.handler.removeCallbacksAndMessages(view);
                View pressed = AutoRepeatTouchListener.this.pressedView;
                // For example, uptime 10000 ms and repeatInterval 100 put the next tick at 10100.
                long nextRepeatAt = AutoRepeatTouchListener.this.repeatInterval+SystemClock.uptimeMillis();
                AutoRepeatTouchListener.this.handler.postAtTime(this, pressed, nextRepeatAt);

                AutoRepeatTouchListener.this.clickListener.onClick(AutoRepeatTouchListener.this.pressedView);
            }
        }
    };
    public final long initialDelay;
    public final long repeatInterval;
    public final View.OnClickListener clickListener;

    public AutoRepeatTouchListener(long initialDelay, long repeatInterval, View.OnClickListener clickListener) {
        // Zero is accepted for both delays; such a post is due at once and runs as soon as the
        // looper reaches it.
        if (initialDelay >= 0 && repeatInterval >= 0) {
            this.initialDelay = initialDelay;
            this.repeatInterval = repeatInterval;
            this.clickListener = clickListener;
            return;
        }
        throw new IllegalArgumentException("negative interval");
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // Up, cancel and outside end the repetition.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_OUTSIDE) {
                // Moves and other actions are left unconsumed, and the repeating carries on.
                return false;
            }

            this.handler.removeCallbacksAndMessages(this.pressedView);
            this.pressedView.setPressed(false);
            this.pressedView = null;
            return true;
        }
        // A new press cancels any queued repeat, whatever its token, so timing restarts from this
        // press.
        this.handler.removeCallbacks(this.repeater);
        Runnable runnable = this.repeater;
        // With initialDelay 400 at uptime 5000, the first repeat is due at 5400.
        long firstRepeatAt = this.initialDelay+SystemClock.uptimeMillis();
        this.handler.postAtTime(runnable, this.pressedView, firstRepeatAt);

        this.pressedView = view;
        view.setPressed(true);
        this.clickListener.onClick(view);
        return true;
    }
}
