package runner;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.UserDataSource;

/**
 * The load state of the followers list's current source (FollowersFragment).
 */
public final class StateReaders implements Function<UserDataSource, LiveData<LoadState>> {

    public static final StateReaders INSTANCE = new StateReaders();

    @Override
    public LiveData<LoadState> apply(final UserDataSource source) {
        return source.state;
    }
}
