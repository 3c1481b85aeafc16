// Stand-in for ExoPlayer's SeekMap (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package seeking;

public class MediaTimeline {
    private final long durationUs;

    public MediaTimeline(long durationUs) {
        this.durationUs = durationUs;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public boolean isSeekable() {
        return false;
    }

    public static class NonSeekable extends MediaTimeline {
        public NonSeekable(long durationUs, long startPosition) {
            super(durationUs);
        }
    }
}
