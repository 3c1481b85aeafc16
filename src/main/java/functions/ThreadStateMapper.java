/*
 * Given a conversation source, apply returns that source's own loadState LiveData. A new source
 * therefore brings its own state, and the shared INSTANCE holds nothing.
 */
package functions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.ThreadPagingSource;

/**
 * The load state of the conversations' current source (ThreadsFragment).
 */
public final class ThreadStateMapper implements Function<ThreadPagingSource, LiveData<LoadState>> {

    public static final ThreadStateMapper INSTANCE = new ThreadStateMapper();

    @Override
    public LiveData<LoadState> apply(final ThreadPagingSource source) {
        return source.loadState;
    }
}
