// Stand-in for a holder of ExoPlayer's SimpleExoPlayer (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package player;

public class PlayerHolder {
    public com.google.android.exoplayer2.s_2 player;
}
