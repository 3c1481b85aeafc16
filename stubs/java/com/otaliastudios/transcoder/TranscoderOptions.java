// Replacement for the Transcoder library's options builder (see Transcoder): transcode() joins the
// video sources and the audio sources, each in the order added, into one H.264/AAC file with one
// ffmpeg run, and tells the listener how it went, on the thread that ran ffmpeg.
package com.otaliastudios.transcoder;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.otaliastudios.transcoder.common.TrackType;
import com.otaliastudios.transcoder.source.DataSource;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The Transcoder library decodes and encodes with MediaCodec, but here transcode() builds one
 * ffmpeg command that concatenates the video sources and, separately, the audio sources.
 */
public class TranscoderOptions {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static class Builder {
        private final String outPath;
        private final List<DataSource> videoSources = new ArrayList<>();
        private final List<DataSource> audioSources = new ArrayList<>();
        private TranscoderListener listener;
        private DefaultVideoStrategy videoStrategy;

        Builder(String outPath) {
            this.outPath = outPath;
        }

        public Builder addDataSource(TrackType type, DataSource source) {
            (type == TrackType.VIDEO ? videoSources : audioSources).add(source);
            return this;
        }

        public Builder setListener(TranscoderListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setVideoTrackStrategy(DefaultVideoStrategy strategy) {
            this.videoStrategy = strategy;
            return this;
        }

        /**
         * Unlike Transcoder, it never calls onTranscodeProgress or onTranscodeCanceled, and it
         * reports completion or failure on the pool thread that ran ffmpeg.
         */
        public Future<Void> transcode() {
            return EXECUTOR.submit(() -> {
                if (FFmpeg.execute(command()) == Config.RETURN_CODE_SUCCESS) {
                    listener.onTranscodeCompleted(Transcoder.SUCCESS_TRANSCODED);
                } else {
                    listener.onTranscodeFailed(new IOException("ffmpeg failed:\n" + Config.getLastCommandOutput()));
                }
                return null;
            });
        }

        private String[] command() {
            List<DataSource> inputs = new ArrayList<>();
            StringBuilder graph = new StringBuilder();
            List<String> maps = new ArrayList<>();
            join(videoSources, "v", inputs, graph, maps);
            join(audioSources, "a", inputs, graph, maps);
            List<String> args = new ArrayList<>();
            for (DataSource input : inputs) {
                args.addAll(input.ffmpegInput());
            }
            args.addAll(Arrays.asList("-filter_complex", graph.toString()));
            args.addAll(maps);
            if (!videoSources.isEmpty()) {
                args.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p"));
                if (videoStrategy != null) {
                    args.addAll(videoStrategy.ffmpegOptions());
                }
            }
            if (!audioSources.isEmpty()) {
                args.addAll(Arrays.asList("-c:a", "aac"));
            }
            args.addAll(Arrays.asList("-y", outPath));
            return args.toArray(new String[0]);
        }

        /** Adds a concat of the sources' streams of one type (v or a) to the graph, as [v] or [a]. */
        private static void join(List<DataSource> sources, String type, List<DataSource> inputs,
                                 StringBuilder graph, List<String> maps) {
            if (sources.isEmpty()) {
                return;
            }
            if (graph.length() > 0) {
                graph.append(';');
            }
            for (DataSource source : sources) {
                int index = inputs.indexOf(source);
                if (index < 0) {
                    index = inputs.size();
                    inputs.add(source);
                }
                graph.append('[').append(index).append(':').append(type).append(']');
            }
            graph.append("concat=n=").append(sources.size())
                    .append(type.equals("v") ? ":v=1:a=0" : ":v=0:a=1").append('[').append(type).append(']');
            maps.addAll(Arrays.asList("-map", "[" + type + "]"));
        }
    }
}
