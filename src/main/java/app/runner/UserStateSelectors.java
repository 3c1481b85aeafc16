/*
 * Returns the given UserSearchPagingSource's loadState LiveData; as a Function it fits
 * Transformations.switchMap, which can then follow the load state of each new source. It holds no
 * state, so LOAD_STATE is shared.
 */
package app.runner;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.UserSearchPagingSource;

/**
 * The load state of the user search's current source (UserSearchFragment).
 */
public final class UserStateSelectors implements Function<UserSearchPagingSource, LiveData<LoadState>> {

    public static final UserStateSelectors LOAD_STATE = new UserStateSelectors();

    @Override
    public LiveData<LoadState> apply(final UserSearchPagingSource source) {
        return source.loadState;
    }
}
