// Stand-in for an ExoPlayer timestamp adjuster interface (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.media;

public class MediaReader {
    public interface TimeAdjustment {
        long adjustTime(long timeUs);
    }
}
