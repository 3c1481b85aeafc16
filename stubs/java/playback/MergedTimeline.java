// Stand-in for ExoPlayer's PlaylistTimeline (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package playback;

public class MergedTimeline extends com.google.android.exoplayer2.u_2 {
    public com.google.android.exoplayer2.u_2[] timelines = new com.google.android.exoplayer2.u_2[0];
}
