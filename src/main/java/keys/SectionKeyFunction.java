/*
 * Stateless singleton: extractKey returns the section's id, so sections with equal ids diff as the
 * same row.
 */
package keys;

import com.rendarix.janu_status.data.models.SongSection;

import app.widget.KeyedDiffCallback;

/**
 * Keys song sections by id (SongPickerActivity).
 */
public final class SectionKeyFunction implements KeyedDiffCallback.KeyExtractor<SongSection> {

    public static final SectionKeyFunction INSTANCE = new SectionKeyFunction();

    @Override
    public Object extractKey(final SongSection item) {
        return item.id;
    }
}
