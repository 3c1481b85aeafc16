/*
 * Each constructor builds an app.listeners.CallbackDispatcher for its own screen type and keeps
 * it. Every state change is then handed to that inner observer.
 */
package listeners;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendarix.janu_status.activities.SongPickerActivity;
import com.rendarix.janu_status.fragments.ClipGridFragment;

/**
 * Shows a list screen's load state: refreshing spinner, empty view and loading view
 * (SongPickerActivity, ClipGridFragment). The work is app.listeners.CallbackDispatcher's.
 */
public final class CallbackDispatcher implements Observer<Object> {

    /**
     * The inner observer is fixed at construction, so one instance always serves the same screen
     * and views.
     */
    public final Observer<Object> observer;

    public CallbackDispatcher(SongPickerActivity activity, SwipeRefreshLayout swipe, View empty, View loading) {
        this.observer = new app.listeners.CallbackDispatcher(activity, swipe, empty, loading);
    }

    public CallbackDispatcher(ClipGridFragment fragment, SwipeRefreshLayout swipe, View empty, View loading) {
        this.observer = new app.listeners.CallbackDispatcher(fragment, swipe, empty, loading);
    }

    @Override
    public void onChanged(Object state) {
        // The state is forwarded unchanged; this class neither inspects nor filters it.
        observer.onChanged(state);
    }
}
