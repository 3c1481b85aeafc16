/*
 * Keys a song by its id for KeyedDiffCallback, so songs with equal ids count as the same item.
 */
package runner;

import com.rendarix.janu_status.data.models.Song;

import app.widget.KeyedDiffCallback;

/**
 * Keys songs by id (SongPickerActivity).
 */
public final class SongKeyFunction implements KeyedDiffCallback.KeyExtractor<Song> {

    public static final SongKeyFunction INSTANCE = new SongKeyFunction();

    @Override
    public Object extractKey(final Song item) {
        return item.id;
    }
}
