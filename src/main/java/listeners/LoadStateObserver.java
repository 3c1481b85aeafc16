package listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendarix.janu_status.fragments.ThreadsFragment;

/**
 * Shows the conversations' load state: refreshing spinner, empty view and loading view
 * (ThreadsFragment). The work is app.listeners.CallbackDispatcher's.
 */
public final class LoadStateObserver implements Observer<Object> {

    public final Observer<Object> observer;

    public LoadStateObserver(ThreadsFragment fragment, SwipeRefreshLayout swipe, View empty, View loading) {
        this.observer = new app.listeners.CallbackDispatcher(fragment, swipe, empty, loading);
    }

    @Override
    public void onChanged(Object state) {
        observer.onChanged(state);
    }
}
