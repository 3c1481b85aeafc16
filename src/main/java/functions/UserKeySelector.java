/*
 * Stateless singleton: extractKey returns the user's id, so entries with equal ids diff as the
 * same row.
 */
package functions;

import com.rendarix.janu_status.data.models.User;

import app.widget.KeyedDiffCallback;

/**
 * Keys users by id (SuggestionsActivity).
 */
public final class UserKeySelector implements KeyedDiffCallback.KeyExtractor<User> {

    public static final UserKeySelector INSTANCE = new UserKeySelector();

    @Override
    public Object extractKey(final User item) {
        return item.id;
    }
}
