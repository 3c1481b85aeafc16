package app.touch;

/**
 * Receives the events of a paging view: PlayerSliderFragment hands each page change of its slider
 * to it as a slider.PageEvent.
 */
public interface TouchListener {
    void accept(Object event);
}
