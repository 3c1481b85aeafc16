// Stand-in for ExoPlayer's DefaultDrmSessionManager under its machine-made name (e_2 = PreacquiredSessionReference); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.exoplayer2.drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.util.HashSet;
import java.util.Set;

public class b_2 {
    public int p;
    public Looper t;
    public final Set<e_2> n = new HashSet<>();

    public Object d(Looper looper, Object eventDispatcher, Format format, boolean shouldReleasePreacquiredSessionsBeforeRetrying) {
        return null;
    }

    public static class e_2 {
        public b_2 this$0;
        public Object a;
        public Object b;
        public boolean c;
    }
}
