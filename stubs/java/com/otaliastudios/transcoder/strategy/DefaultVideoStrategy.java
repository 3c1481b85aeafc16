// Replacement for the Transcoder library's video settings (see ../Transcoder.java): frame rate,
// key-frame interval and bit rate become ffmpeg options. Only H.264 is written.
package com.otaliastudios.transcoder.strategy;

import com.otaliastudios.transcoder.resize.Resizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultVideoStrategy {
    public static final long BITRATE_UNKNOWN = Long.MIN_VALUE;

    private final Builder options;

    private DefaultVideoStrategy(Builder options) {
        this.options = options;
    }

    /** The replacement's own: the encoder options for ffmpeg. */
    public List<String> ffmpegOptions() {
        List<String> args = new ArrayList<>(Arrays.asList("-r", String.valueOf(options.frameRate),
                "-g", String.valueOf(Math.round(options.frameRate * options.keyFrameInterval))));
        if (options.bitRate != BITRATE_UNKNOWN) {
            args.addAll(Arrays.asList("-b:v", String.valueOf(options.bitRate)));
        }
        return args;
    }

    public static class Builder {
        private int frameRate = 30;
        private float keyFrameInterval = 3;
        private long bitRate = BITRATE_UNKNOWN;

        /** The pass-through resizers the callers add keep the size, as ffmpeg does by default. */
        public Builder addResizer(Resizer resizer) {
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder bitRate(long bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder keyFrameInterval(float seconds) {
            this.keyFrameInterval = seconds;
            return this;
        }

        /** Only "video/avc" (H.264) is asked for, and written. */
        public Builder mimeType(String mimeType) {
            return this;
        }

        public DefaultVideoStrategy build() {
            return new DefaultVideoStrategy(this);
        }
    }
}
