// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import events.EventCallback;

/** Hands the holder's status to the listener. */
public class PostInitTask implements Runnable {
    private final ServiceHolder holder;
    private final EventCallback listener;

    public PostInitTask(ServiceHolder holder, EventCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onEvent(holder.status);
    }
}
