// Stand-in for ExoPlayer's AnalyticsListener (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package analytics;

import android.util.SparseArray;

public interface PlaybackAnalyticsListener {
    default void onAudioSetupChanged(EventInfo eventInfo, media.AudioSetup attributes) {
    }

    default void onVideoSizeChanged(EventInfo eventInfo, video.VideoDimensions size) {
    }

    default void onVideoSizeChanged(EventInfo eventInfo, int width, int height, int rotationDegrees, float pixelRatio) {
    }

    default void onDecoderReleased(EventInfo eventInfo, String decoderName) {
    }

    default void onError(EventInfo eventInfo, Exception error) {
    }

    default void onCommandsChanged(EventInfo eventInfo, com.google.android.exoplayer2.p_2.b_2 commands) {
    }

    default void onLoadInfo(EventInfo eventInfo, source.LoadInfo loadInfo) {
    }

    default void onEvents(com.google.android.exoplayer2.p_2 player, EventSet events) {
    }

    final class EventInfo {
    }

    final class EventSet {
        public EventSet(eventlisteners.FlagSet flags, SparseArray<EventInfo> eventInfos) {
        }
    }
}
