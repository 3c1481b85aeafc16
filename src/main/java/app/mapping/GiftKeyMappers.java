package app.mapping;

import com.rendarix.janu_status.data.models.Gift;

import app.widget.KeyedDiffCallback;

/**
 * Keys received gifts by the id of the gift item (GiftsFragment).
 */
public final class GiftKeyMappers implements KeyedDiffCallback.KeyExtractor<Gift> {

    public static final GiftKeyMappers KEY_MAPPER = new GiftKeyMappers();

    @Override
    public Object extractKey(final Gift item) {
        return item.item.id;
    }
}
