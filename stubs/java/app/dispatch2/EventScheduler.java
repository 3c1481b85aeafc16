// Stand-in for datatransport's DefaultScheduler (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.dispatch2;

import app.transport.EventRecord;
import app.transport.TransportContext;

public class EventScheduler {
    public app.eventstore.EventStore eventStore;
    public WorkScheduler workScheduler;

    public interface WorkScheduler {
        void schedule(TransportContext context, int attempt);
    }
}
