// Stand-in for datatransport's PersistedEvent (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package eventstore;

public class StoredEvent {
    private final long id;
    private final transport.TransportContext context;
    private final transport.EventRecord event;

    public StoredEvent(long id, transport.TransportContext context, transport.EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public transport.TransportContext getTransportContext() {
        return context;
    }

    public transport.EventRecord getEvent() {
        return event;
    }
}
