/*
 * A stateless function from an article list source to that source's own loadState LiveData; one
 * shared instance serves all callers.
 */
package runner;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.ArticleListSource;

/**
 * The load state of the articles' current source (NewsFragment).
 */
public final class LoadStateMapper implements Function<ArticleListSource, LiveData<LoadState>> {

    public static final LoadStateMapper INSTANCE = new LoadStateMapper();

    @Override
    public LiveData<LoadState> apply(final ArticleListSource source) {
        // A null source throws NullPointerException here.
        return source.loadState;
    }
}
