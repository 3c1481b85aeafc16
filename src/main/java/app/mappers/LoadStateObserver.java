package app.mappers;

import androidx.lifecycle.Observer;

import com.rendarix.janu_status.common.LoadState;

/**
 * Keeps a load state observed without acting on it (DiscoverFragment's challenges state, which
 * DiscoverCallback sets and onResume reads).
 */
public final class LoadStateObserver implements Observer<LoadState> {

    public static final LoadStateObserver OBSERVER = new LoadStateObserver();

    @Override
    public void onChanged(final LoadState state) {
    }
}
