// Stand-in for ExoPlayer's ExoPlayerImpl under its machine-made name (its private state); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public int w;
    public int x;
    public boolean y;
    public int z;
    public int E;
    public long F;
    public playback.PlaybackState D = new playback.PlaybackState();
    public final List<Holder> l = new ArrayList<>();

    public static class Holder {
        public u_2 b;
    }

    public long t(u_2 timeline, playback.PlaybackState.PeriodId periodId, long positionUs) {
        return positionUs;
    }

    public void z(playback.PlaybackState state, int reason, int suppression, boolean seek, boolean positionChanged,
            int discontinuityReason, long discontinuityPositionUs, int mediaItemIndex) {
    }
}
