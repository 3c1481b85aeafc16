/*
 * Hands KeyedDiffCallback each User's id as the key that tells whether two list entries are one
 * user; stateless, so one instance serves.
 */
package app.runner;

import com.rendarix.janu_status.data.models.User;

import app.widget.KeyedDiffCallback;

/**
 * Keys users by id (UserSearchFragment).
 */
public final class UserMappers implements KeyedDiffCallback.KeyExtractor<User> {

    public static final UserMappers SUMMARY_MAPPER = new UserMappers();

    @Override
    public Object extractKey(final User item) {
        return item.id;
    }
}
