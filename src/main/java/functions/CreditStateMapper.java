/*
 * Given a data source, apply returns the state LiveData that source carries. The mapper holds no
 * state, so the single INSTANCE serves every caller.
 */
package functions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.CreditDataSource;

/**
 * The load state of the credit packs' current source (WalletFragment).
 */
public final class CreditStateMapper implements Function<CreditDataSource, LiveData<LoadState>> {

    public static final CreditStateMapper INSTANCE = new CreditStateMapper();

    @Override
    public LiveData<LoadState> apply(final CreditDataSource source) {
        return source.state;
    }
}
