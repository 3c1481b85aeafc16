package app.events;

/**
 * Posted on the event bus when the drafts changed, so the drafts grid reloads (ClipGridFragment2).
 */
public final class ResetDraftsEvent {
}
