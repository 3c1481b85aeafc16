/*
 * Returns the given DraftDataSource's own state LiveData; as a Function it fits
 * Transformations.switchMap, which then follows whichever source is current. It holds no state, so
 * INSTANCE is shared.
 */
package app.runner;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.DraftDataSource;

/**
 * The load state of the drafts' current source (ClipGridFragment2).
 */
public final class NetworkStateSelector implements Function<DraftDataSource, LiveData<LoadState>> {

    public static final NetworkStateSelector INSTANCE = new NetworkStateSelector();

    @Override
    public LiveData<LoadState> apply(final DraftDataSource source) {
        return source.state;
    }
}
