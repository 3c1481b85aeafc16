package com.rendarix.janu_status.activities;

/**
 * The splash screen's timer: when the splash delay has passed it records that,
 * so a later resume goes on at once, and moves on to the intro or the sign-in check.
 */
public final class SplashTimeout implements Runnable {

    public final SplashActivity activity;

    public SplashTimeout(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewModel.timedOut = true;
        activity.showIntroOrLogin();
    }
}
