package app.events;

/**
 * Posted on the event bus when a live stream starts or ends, so the live streams list reloads
 * (DiscoverFragment).
 */
public final class LiveStreamEvent {
}
