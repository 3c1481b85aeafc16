package app.events;

/**
 * Asks the clip slider to move on from the current page (BusEventRunnable posts it when an ad page
 * has been shown long enough). position is the page to show; -1 means the next one.
 */
public final class ScrollEvent {

    public final int position;

    public ScrollEvent(final int position) {
        this.position = position;
    }
}
