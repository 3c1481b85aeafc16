package events;

/**
 * Posted on the event bus when a new message arrived in any conversation, so the conversation list
 * reloads (ThreadsFragment).
 */
public final class MessageEvent {
}
