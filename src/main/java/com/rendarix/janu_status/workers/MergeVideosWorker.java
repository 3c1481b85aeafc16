/*
 * Joins several MP4 clips end to end into one file as a synchronous WorkManager job. Each input
 * path is parsed with mp4parser, and its audio and video tracks are collected in input order. Each
 * kind is then appended into one track. The resulting movie is written to the output path; any
 * exception ends in failure and the output file is removed.
 */
package com.rendarix.janu_status.workers;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MergeVideosWorker extends Worker {

    public MergeVideosWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        final Object inputsValue = getInputData().getKeyValueMap().get("inputs");
        // Only a String array is taken from the inputs key, and the array order is the order in
        // which the clips play.
        final String[] inputPaths = inputsValue instanceof String[] ? (String[]) inputsValue : null;
        boolean success;
        final File output = new File(getInputData().getString("output"));
        final File[] inputs = new File[inputPaths.length];

        for (int i = 0; i < inputPaths.length; i ++) {
            inputs[i] = new File(inputPaths[i]);
        }

        FileOutputStream fos = null;

        try {
            List<Movie> videos = new ArrayList<>();
            for (File source : inputs) {
                videos.add(MovieCreator.build(source.getAbsolutePath()));
            }

            List<Track> videoTracks = new ArrayList<>();
            List<Track> audioTracks = new ArrayList<>();
            // Tracks are grouped by handler type; a track whose handler is neither soun nor vide
            // is left out of the result.
            for (Movie movie : videos) {
                for (Track track : movie.getTracks()) {
                    if (TextUtils.equals(track.getHandler(), "soun"))
                        audioTracks.add(track);
                    if (TextUtils.equals(track.getHandler(), "vide"))
                        videoTracks.add(track);
                }
            }

            Movie result = new Movie();

            // Example: two clips, each with one audio and one video track, give two result tracks,
            // audio A1+A2 and video V1+V2. A kind with no tracks adds nothing. Audio is always
            // added before video.
            if (audioTracks.size() > 0) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            if (videoTracks.size() > 0) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            }

            Container out = new DefaultMp4Builder().build(result);
            fos = new FileOutputStream(output);
            out.writeContainer(fos.getChannel());

            success = true;
        }
        catch (Exception e) {
            success = false;
        }
        finally {
            // The stream is closed whether or not the write worked, and before the failed output
            // is deleted below. Errors from close are ignored and do not change the result.
            if (fos != null) {
                try { fos.close(); }
                catch (Exception ignored) {}
            }
        }

        if (!success) {
            // Remove the partially written output
            output.delete();
        }

        return success ? Result.success() : Result.failure();
    }
}
