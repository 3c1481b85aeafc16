// Stand-in for ExoPlayer's SimpleExoPlayer under its machine-made name (its private surface methods); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.exoplayer2;

import android.view.Surface;

public class s_2 {
    public void z() {
    }

    public void t() {
    }

    public void w(Surface surface) {
    }

    public void q(int width, int height) {
    }
}
