package app.events;

/**
 * Carries the two levels of one audio adjustment tab (SliderValueObserver): target tells which
 * tab (volume or delay), primary applies to the song and secondary to the recorded sound.
 */
public final class AudioAdjustEvent {

    public final int target;
    public final float primary;
    public final float secondary;

    public AudioAdjustEvent(final int target, final float primary, final float secondary) {
        this.target = target;
        this.primary = primary;
        this.secondary = secondary;
    }
}
