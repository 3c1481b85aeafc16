package app.view.bridge;

import java.util.ArrayList;

/**
 * Runnable that delivers one payload to every MessageListener registered for eventType in the
 * session's d map. The list is copied while holding the map's lock, and the listeners run after
 * the lock is released. Changes to the registered list during delivery therefore do not affect
 * this pass. If no list exists for the type, no message is built.
 */
public class DispatchTask implements Runnable {
    public final com.adcolony.sdk.s_2 session;
    public final JsonDict payload;
    public final String eventType;

    public DispatchTask(com.adcolony.sdk.s_2 session, String eventType, JsonDict payload) {
        this.session = session;
        this.eventType = eventType;
        this.payload = payload;
    }

    @Override
    public void run() {
        ArrayList<MessageListener> listeners;
        com.adcolony.sdk.s_2 session = this.session;
        String eventType = this.eventType;
        JsonDict payload = this.payload;
        synchronized (session.d) {
            // map event to message listeners
            ArrayList<MessageListener> foundListeners = session.d.get(eventType);
            if (foundListeners == null) {
                return;
            }
            listeners = new ArrayList<>(foundListeners);
        }
        // One r_2 is built and shared by all listeners in this pass.
        com.adcolony.sdk.r_2 message = new com.adcolony.sdk.r_2(payload);
        for (MessageListener listener : listeners) {
            // Only RuntimeException is caught; an Error thrown by a listener ends this pass and
            // leaves run.
            try {
                listener.onMessage(message);
            } catch (RuntimeException errorMessage) {
                String message_text = "" + errorMessage.toString();
                com.adcolony.sdk.j_2.d().p().e(0, 0, message_text, true);
                errorMessage.printStackTrace();
                // A listener that throws does not stop delivery; later listeners still see this
                // message.
                continue;
            }
        }
    }
}
