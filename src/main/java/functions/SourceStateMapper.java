/*
 * Given a clip source, apply returns that source's own loadState LiveData. A new source therefore
 * brings its own state, and the shared INSTANCE holds nothing itself.
 */
package functions;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.ClipKeyedSource;

/**
 * The load state of the clip grid's current source (ClipGridFragment).
 */
public final class SourceStateMapper implements Function<ClipKeyedSource, LiveData<LoadState>> {

    public static final SourceStateMapper INSTANCE = new SourceStateMapper();

    @Override
    public LiveData<LoadState> apply(final ClipKeyedSource source) {
        return source.loadState;
    }
}
