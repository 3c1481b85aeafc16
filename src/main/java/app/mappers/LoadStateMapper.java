/*
 * Maps each sticker data source to its own load-state LiveData, so a caller that swaps in a new
 * source follows the state of the current one instead of an old one.
 */
package app.mappers;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.StickerDataSource;

/**
 * The load state of a sticker section's current source (StickerPickerFragment).
 */
public final class LoadStateMapper implements Function<StickerDataSource, LiveData<LoadState>> {

    public static final LoadStateMapper INSTANCE = new LoadStateMapper();

    @Override
    public LiveData<LoadState> apply(final StickerDataSource source) {
        // The source's LiveData itself is returned, so later state changes reach observers.
        return source.state;
    }
}
