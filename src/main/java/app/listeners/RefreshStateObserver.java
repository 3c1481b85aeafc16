package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.GiftsFragment;

/**
 * Shows the received gifts' load state: refreshing spinner, empty view and loading view
 * (GiftsFragment). The work is CallbackDispatcher's.
 */
public final class RefreshStateObserver implements Observer<Object> {

    public final Observer<Object> observer;

    public RefreshStateObserver(GiftsFragment fragment, SwipeRefreshLayout swipe, View empty, View loading) {
        this.observer = new app.listeners.CallbackDispatcher(fragment, swipe, empty, loading);
    }

    @Override
    public void onChanged(Object state) {
        observer.onChanged(state);
    }
}
