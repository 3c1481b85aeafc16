// Stand-in for the event store of Google's data transport library (package-private there, so it
// can't be named); only the members this project names.
package eventstore;

public class EventStore {
    /** Maps one row or cursor to a value. */
    public interface RowMapper {
        Object apply(Object input);
    }
}
