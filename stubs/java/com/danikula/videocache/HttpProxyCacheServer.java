// Replacement for AndroidVideoCache, which is not served: no proxy runs, videos are played from
// their own URLs. Only the members this project calls.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder maxCacheSize(long bytes) {
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }

    /** The address a player plays the video from: its own URL, since no proxy runs. */
    public String getProxyUrl(String url) {
        return url;
    }
}
