/*
 * Stateless singleton: extractKey returns the comment's id, so entries with equal ids diff as the
 * same row.
 */
package keys;

import com.rendarix.janu_status.data.models.Comment;

import app.widget.KeyedDiffCallback;

/**
 * Keys comments by id (CommentsFragment).
 */
public final class CommentKeySelector implements KeyedDiffCallback.KeyExtractor<Comment> {

    public static final CommentKeySelector INSTANCE = new CommentKeySelector();

    @Override
    public Object extractKey(final Comment item) {
        return item.id;
    }
}
