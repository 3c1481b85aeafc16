/*
 * Maps each discover section data source to that source's load-state LiveData, so whoever switches
 * to a newer source keeps following the state of the current one and no longer the old.
 */
package app.mappers;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.ClipSectionDataSource;

/**
 * The load state of the discover sections' current source (DiscoverFragment).
 */
public final class MainThreadExecutor implements Function<ClipSectionDataSource, LiveData<LoadState>> {

    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    @Override
    public LiveData<LoadState> apply(final ClipSectionDataSource source) {
        // Returns the source's own LiveData, so each of its later updates reaches observers.
        return source.state;
    }
}
