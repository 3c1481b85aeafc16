/*
 * Shared function objects selected by a kind code: apply runs an update or delete statement,
 * advances a cursor, or reads a paging data source's state. The same instances also serve as a
 * sticker diff key extractor and as an extractor factory, and both of those methods ignore kind.
 */
package app.runner;

import android.database.Cursor;
import android.net.Uri;

import app.paging.NotificationDataSource;
import app.paging.SongSectionDataSource;
import app.paging.UserDataSource;
import app.widget.KeyedDiffCallback;
import com.rendarix.janu_status.data.models.Sticker;

import eventstore.EventStore;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import formats.FormatExtractor;
import androidx.arch.core.util.Function;
import db.SupportStatement;

import java.util.Map;

public final class DispatchFunction implements Function, EventStore.RowMapper, ExtractorsFactory,
        KeyedDiffCallback.KeyExtractor {
    /**
     * apply executes the statement and returns the boxed count from executeUpdateDelete.
     */
    public static final DispatchFunction UserRawRow = new DispatchFunction(0);

    /**
     * apply returns false once the cursor has moved past its last row.
     */
    public static final DispatchFunction MOVE_TO_NEXT = new DispatchFunction(1);

    public static final DispatchFunction STICKER_ID = new DispatchFunction(5);

    /** The sticker list's diff key, the same instance as STICKER_ID. */
    public static final DispatchFunction READ_INDEX = STICKER_ID;

    public static final DispatchFunction SONG_SECTION_STATE = new DispatchFunction(6);

    public static final DispatchFunction USER_STATE = new DispatchFunction(7);

    /**
     * Kind 8 reads the state through apply's default branch.
     */
    public static final DispatchFunction NOTIFICATION_STATE = new DispatchFunction(8);

    public static final DispatchFunction EXTRACTORS = new DispatchFunction(9);

    /** Selects what {@link #apply(Object)} does. */
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 0: {
                return ((SupportStatement) input).executeUpdateDelete();
            }
            case 1: {
                return ((Cursor) input).moveToNext();
            }
            case 6: {
                return ((SongSectionDataSource) input).state;
            }
            case 7: {
                return ((UserDataSource) input).state;
            }
            // Kinds other than 0, 1, 6 and 7 cast the input to NotificationDataSource.
            default: {
                return ((NotificationDataSource) input).state;
            }
        }
    }

    @Override
    public Object extractKey(Object input) {
        return ((Sticker) input).id;
    }

    @Override
    public Extractor[] createExtractors() {
        // A new single-element array with a fresh extractor is built on every call.
        return new Extractor[]{new FormatExtractor(0)};
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map are ignored, so every source gets the same extractor list.
        return createExtractors();
    }
}
