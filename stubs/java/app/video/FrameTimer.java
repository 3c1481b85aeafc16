// Stand-in for ExoPlayer's VideoFrameReleaseHelper (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.video;

import android.view.Display;

public class FrameTimer {
    public long refreshPeriodNs;
    public long frameOffsetNs;

    public static class DisplayWatcher {
        public interface Listener {
            void updateRefreshRate(Display display);
        }
    }
}
