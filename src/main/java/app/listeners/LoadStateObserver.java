package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ClipGridFragment2;

/**
 * Shows the drafts' load state: refreshing spinner, empty view and loading view
 * (ClipGridFragment2). The work is CallbackDispatcher's.
 */
public final class LoadStateObserver implements Observer<Object> {

    public final Observer<Object> observer;

    public LoadStateObserver(ClipGridFragment2 fragment, SwipeRefreshLayout swipe, View empty, View loading) {
        this.observer = new app.listeners.CallbackDispatcher(fragment, swipe, empty, loading);
    }

    @Override
    public void onChanged(Object state) {
        observer.onChanged(state);
    }
}
