/*
 * A stateless function from a song data source to that source's own state LiveData; the one shared
 * instance serves every caller.
 */
package runner;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.SongDataSource;

/**
 * The load state of the song search's current source (SongPickerActivity).
 */
public final class LoadStateRegistry implements Function<SongDataSource, LiveData<LoadState>> {

    public static final LoadStateRegistry INSTANCE = new LoadStateRegistry();

    @Override
    public LiveData<LoadState> apply(final SongDataSource source) {
        // Returns the live field itself, not a snapshot.
        return source.state;
    }
}
