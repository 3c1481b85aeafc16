package events;

/**
 * Posted on the event bus when a new message arrived in the conversation threadId, so that
 * conversation reloads (MessagesFragment).
 */
public final class ThreadEvent {

    public final int threadId;

    public ThreadEvent(final int threadId) {
        this.threadId = threadId;
    }
}
