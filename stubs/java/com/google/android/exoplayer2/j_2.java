// Stand-in for ExoPlayer's ExoPlayerImplInternal under its machine-made name (d_2 = PlaybackInfoUpdate); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.exoplayer2;

public class j_2 {
    public void d(q_2 message) throws playback.PlayerException {
    }

    public static class d_2 {
        public playback.PlaybackState b;
        public int c;
        public boolean d;
        public int e;
        public boolean f;
        public int g;
    }
}
