package v8;

import com.rendarix.janu_status.data.models.User;

import app.widget.KeyedDiffCallback;

/**
 * Keys users by id (SuggestionsActivity).
 */
public final class w_2 implements KeyedDiffCallback.KeyExtractor<User> {

    public static final w_2 G = new w_2();

    @Override
    public Object extractKey(final User item) {
        return item.id;
    }
}
