/*
 * Given a suggested-users source, apply returns that source's own loadState LiveData. A new source
 * therefore brings its own state, and the shared INSTANCE holds nothing.
 */
package functions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.UserPagingSource;

/**
 * The load state of the suggested users' current source (SuggestionsActivity).
 */
public final class UserStateMapper implements Function<UserPagingSource, LiveData<LoadState>> {

    public static final UserStateMapper INSTANCE = new UserStateMapper();

    @Override
    public LiveData<LoadState> apply(final UserPagingSource source) {
        return source.loadState;
    }
}
