/*
 * Maps each gift data source to its own load-state LiveData, so a caller that moves to a newer
 * source follows that source's state instead of the one it replaced.
 */
package app.mapping;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.GiftDataSource;

/**
 * The load state of the received gifts' current source (GiftsFragment).
 */
public final class GiftStateSelectors implements Function<GiftDataSource, LiveData<LoadState>> {

    public static final GiftStateSelectors LOAD_STATE = new GiftStateSelectors();

    @Override
    public LiveData<LoadState> apply(final GiftDataSource source) {
        // The source's LiveData itself is handed back, so later changes reach observers.
        return source.state;
    }
}
