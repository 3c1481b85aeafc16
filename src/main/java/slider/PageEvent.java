package slider;

/**
 * A page of the clip slider became the current one.
 */
public final class PageEvent {
    public final int position;

    public PageEvent(int position) {
        this.position = position;
    }
}
