/*
 * Stateless singleton: extractKey returns the conversation's id, so entries with equal ids diff as
 * the same row.
 */
package functions;

import app.widget.KeyedDiffCallback;

/**
 * Keys conversations by id (ThreadsFragment).
 */
public final class ThreadKeySelector implements KeyedDiffCallback.KeyExtractor<com.rendarix.janu_status.data.models.Thread> {

    public static final ThreadKeySelector INSTANCE = new ThreadKeySelector();

    @Override
    public Object extractKey(final com.rendarix.janu_status.data.models.Thread item) {
        return item.id;
    }
}
