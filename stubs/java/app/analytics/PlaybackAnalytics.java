// Stand-in for ExoPlayer's AnalyticsListener (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.analytics;

import com.google.android.exoplayer2.source.TrackGroupArray;

public interface PlaybackAnalytics {
    default void onTracksChanged(EventInfo eventInfo, TrackGroupArray groups, app.selection.TrackSelections selections) {
    }

    final class EventInfo {
    }
}
