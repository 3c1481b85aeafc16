// Stand-in for datatransport's WorkInitializer (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.scheduling;

public class ContextRescheduler {
    public Store store;
    public Scheduler scheduler;

    public interface Store {
        Iterable<app.transport.TransportContext> loadContexts();
    }

    public interface Scheduler {
        void schedule(app.transport.TransportContext context, int attempt);
    }
}
