// Stand-in for ExoPlayer's ProgressiveMediaPeriod (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package source;

public class MediaSourceHandler {
    public seeking.MediaTimeline timeline;
    public Object headers;
    public long durationUs;
    public long length;
    public boolean isLive;
    public int dataType;
    public Object callback;
    public boolean prepared;

    public void maybeFinishPrepare() {
    }
}
