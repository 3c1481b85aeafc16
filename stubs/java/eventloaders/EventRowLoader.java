// Stand-in for a datatransport event loader (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package eventloaders;

import java.util.List;

public final class EventRowLoader implements eventstore.EventStore.RowMapper {
    public EventRowLoader(eventstore.EventStore store, List<?> events, transport.TransportContext context) {
    }

    @Override
    public Object apply(Object input) {
        return null;
    }
}
