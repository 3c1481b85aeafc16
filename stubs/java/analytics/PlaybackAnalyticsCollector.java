// Stand-in for ExoPlayer's AnalyticsCollector (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package analytics;

import android.util.SparseArray;

public class PlaybackAnalyticsCollector {
    public final SparseArray<PlaybackAnalyticsListener.EventInfo> eventInfos = new SparseArray<>();
}
