/*
 * Holds the label and a remaining time, and run writes whole seconds plus one.
 */
package countdown;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;

/**
 * Shows the whole seconds left of the recorder's countdown (3, 2, 1).
 */
public final class TextTickRunnable implements Runnable {

    public final TextView view;
    public final long millisUntilFinished;

    public TextTickRunnable(TextView view, long millisUntilFinished) {
        this.view = view;
        this.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void run() {
        // For example, 2,400 ms shows "3" and 400 ms shows "1", but exactly 3,000 ms shows "4".
        view.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1));
    }
}
