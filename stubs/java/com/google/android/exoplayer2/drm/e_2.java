// Stand-in for ExoPlayer's DrmSessionEventListener under its machine-made name (a_2 = EventDispatcher); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.exoplayer2.drm;

public interface e_2 {
    class a_2 {
        public void e(Exception error) {
        }
    }
}
