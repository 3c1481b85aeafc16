// Stand-in for the event store of Google's data transport library (package-private there, so it
// can't be named); only the members this project names. Only code that no job reaches (library copies in
// the recovered dispatcher classes) uses it.
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class EventStore {
    public final Config config = new Config();

    /** Maps one row or cursor to a value. */
    public interface RowMapper {
        Object apply(Object input);
    }

    public static final class Config {
        public int getLoadBatchSize() {
            return 200;
        }
    }

    public static final class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public Long getContextId(SQLiteDatabase database, transport.TransportContext context) {
        return null;
    }

    public static Object withCursor(Cursor cursor, RowMapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
