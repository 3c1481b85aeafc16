// Stand-in for datatransport's SQLiteEventStore (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.persistence;

public class EventStore {
    public static final app.encoding.Encoding DEFAULT_ENCODING = new app.encoding.Encoding("proto");

    public interface Producer {
        Object run();
    }

    public interface RowMapper {
        Object apply(Object input);
    }

    public static final class Entry {
        public final String key;
        public final String value;

        public Entry(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }
    }
}
