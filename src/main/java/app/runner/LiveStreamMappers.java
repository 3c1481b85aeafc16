/*
 * Hands KeyedDiffCallback each LiveStream's id as its identity key; the class holds no state, so
 * the one shared instance serves every list.
 */
package app.runner;

import com.rendarix.janu_status.data.models.LiveStream;

import app.widget.KeyedDiffCallback;

/**
 * Keys live streams by id (DiscoverFragment).
 */
public final class LiveStreamMappers implements KeyedDiffCallback.KeyExtractor<LiveStream> {

    public static final LiveStreamMappers LIVE_STREAM_KEY = new LiveStreamMappers();

    @Override
    public Object extractKey(final LiveStream item) {
        return item.id;
    }
}
