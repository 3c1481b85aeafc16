/*
 * Maps each live stream data source to that source's own load-state LiveData, so a caller
 * switching to a new source can follow the state of whichever source is current.
 */
package app.mappers;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.LiveStreamDataSource;

/**
 * The load state of the live streams' current source (DiscoverFragment).
 */
public final class LiveStreamExecutor implements Function<LiveStreamDataSource, LiveData<LoadState>> {

    public static final LiveStreamExecutor INSTANCE = new LiveStreamExecutor();

    @Override
    public LiveData<LoadState> apply(final LiveStreamDataSource source) {
        // Hands back the source's own LiveData, so observers see its later state changes.
        return source.state;
    }
}
