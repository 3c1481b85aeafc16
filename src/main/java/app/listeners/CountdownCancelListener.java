package app.listeners;

import android.os.CountDownTimer;
import android.view.View;

/**
 * A tap on the recorder's countdown: stops it and hides it.
 */
public final class CountdownCancelListener implements View.OnClickListener {

    public final CountDownTimer timer;
    public final View countdown;

    public CountdownCancelListener(CountDownTimer timer, View countdown) {
        this.timer = timer;
        this.countdown = countdown;
    }

    @Override
    public void onClick(View view) {
        timer.cancel();
        countdown.setVisibility(View.GONE);
    }
}
