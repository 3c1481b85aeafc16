package androidx.appcompat.widget;

import com.rendarix.janu_status.activities.SplashActivity;

/**
 * The app's own splash timer (not AppCompat): when the splash delay has passed it records that,
 * so a later resume goes on at once, and moves on to the intro or the sign-in check.
 */
public final class c_2 implements Runnable {

    public final SplashActivity activity;

    public c_2(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewModel.timedOut = true;
        activity.showIntroOrLogin();
    }
}
