package com.rendarix.janu_status.activities;

import android.graphics.drawable.Drawable;

@SuppressWarnings("ALL")
public class SplashImageTarget extends androidx.vectordrawable.graphics.drawable.Animatable2Compat.AnimationCallback {
    public final SplashActivity.SplashHolder splashHolder;

    public SplashImageTarget(final SplashActivity.SplashHolder splashHolder) { super(); this.splashHolder = splashHolder; }

    /**
     * When the icon fails to load, the splash still marks fetching as done and schedules the
     * start, so it does not wait forever.
     */
    @Override public void onAnimationEnd(Drawable errorDrawable) {
        final var activity = splashHolder.activity;
        activity.viewModel.ready = true;
        activity.scheduleStart();
    }
}
