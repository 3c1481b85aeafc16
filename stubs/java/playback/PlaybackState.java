// Stand-in for ExoPlayer's PlaybackInfo (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package playback;

public class PlaybackState {
    public com.google.android.exoplayer2.u_2 timeline;
    public PeriodId periodId = new PeriodId();
    public long startPositionUs;
    public long positionUs;

    public static class PeriodId {
        public boolean a() {
            return false;
        }
    }
}
