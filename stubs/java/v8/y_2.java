// Stand-in for ExoPlayer's PlaybackInfo under its machine-made name (package-private there; h = the track groups); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package v8;

public class y_2 {
    public com.google.android.exoplayer2.source.TrackGroupArray h;
}
