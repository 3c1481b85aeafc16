/*
 * A stateless function from a comment data source to that source's own state LiveData; the one
 * shared instance serves every caller.
 */
package mappers;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

import com.rendarix.janu_status.common.LoadState;

import app.paging.CommentDataSource;

/**
 * The load state of the comments' current source (CommentsFragment).
 */
public final class CommentSourceStateMapper implements Function<CommentDataSource, LiveData<LoadState>> {

    public static final CommentSourceStateMapper INSTANCE = new CommentSourceStateMapper();

    @Override
    public LiveData<LoadState> apply(final CommentDataSource source) {
        // Returns the source's live field itself, so observers see that source's later changes.
        return source.state;
    }
}
