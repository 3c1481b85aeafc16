// Stand-in for datatransport's SQLiteEventStore (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.transport.EventRecord;
import app.transport.TransportContext;

public class EventStore {
    public static final app.encoding.Encoding DEFAULT_ENCODING = new app.encoding.Encoding("proto");
    public final Config config = new Config();
    private SQLiteDatabase database;

    public interface RowMapper {
        Object apply(Object input);
    }

    public static final class Config {
        public long getMaxStorageBytes() {
            return 10 * 1024 * 1024;
        }

        public int getMaxInlineBytes() {
            return 80 * 1024;
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public Long findContextId(SQLiteDatabase database, TransportContext context) {
        return null;
    }

    public void persist(TransportContext context, EventRecord event) {
    }

    public static Object withCursor(Cursor cursor, RowMapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
