package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import app.ui.NativeAdFragment;

/**
 * Shows a native ad's load state: error view, loading view and the ad's container
 * (NativeAdFragment). The work is CallbackDispatcher's.
 */
public final class AdStateObserver implements Observer<Object> {

    public final Observer<Object> observer;

    public AdStateObserver(NativeAdFragment fragment, View error, View loading, View container) {
        this.observer = new app.listeners.CallbackDispatcher(fragment, error, loading, container);
    }

    @Override
    public void onChanged(Object state) {
        observer.onChanged(state);
    }
}
