// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

public class EventDispatcher {
    public EventSink eventSink;

    public interface EventSink {
        void dispatch(DispatchedEvent event);
    }
}
