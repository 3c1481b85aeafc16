// Stand-in for datatransport's AutoValue_PersistedEvent (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package eventstore;

public final class StoredEventValue extends StoredEvent {
    public StoredEventValue(long id, transport.TransportContext context, transport.EventRecord event) {
        super(id, context, event);
    }
}
