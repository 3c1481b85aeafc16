// Stand-in for ExoPlayer's ProgressiveMediaSource as its periods' listener (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package source;

public interface MediaSourceListener {
    void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
}
