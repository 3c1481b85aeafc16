package com.rendarix.janu_status.activities;

import android.graphics.drawable.Drawable;

@SuppressWarnings("ALL")
public class SplashAnimationCallback extends androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback {
    public final SplashActivity.SplashHolder splashHolder;

    public SplashAnimationCallback(final SplashActivity.SplashHolder splashHolder) { super(); this.splashHolder = splashHolder; }

    /**
     * When the logo's animation has played once, the splash marks itself ready and schedules the
     * start.
     */
    @Override public void onAnimationEnd(Drawable drawable) {
        final var activity = splashHolder.activity;
        activity.viewModel.ready = true;
        activity.scheduleStart();
    }
}
