package app.events;

/**
 * Posted on the event bus after a clip was deleted (HudRequestCallback), so clip lists reload.
 */
public final class RefreshEvent {
}
