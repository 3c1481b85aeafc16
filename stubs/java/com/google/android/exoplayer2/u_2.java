// Stand-in for ExoPlayer's Timeline under its machine-made name (q = isEmpty); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.exoplayer2;

public class u_2 {
    public boolean q() {
        return true;
    }
}
