// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package events;

/** Told when ads initialization completes. */
public interface EventCallback {
    void onEvent(Event event);
}
