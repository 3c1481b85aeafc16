/*
 * Like the other worker tests, each test makes clips with ffmpeg, runs one worker through
 * WorkManager, and checks the output with ffprobe. Beyond stream types and durations, these tests
 * also read pixel statistics of regions of the first frame through signalstats. The watermark
 * tests get their request from MediaUtils.buildWatermarkWork instead of from key and value input.
 */
package com.rendarix.janu_status.workers;

import static com.rendarix.janu_status.workers.Media.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo.State;

import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.util.MediaUtils;

/** The workers whose work the dispatchers hold, on the Transcoder and Mp4Composer replacements. */
@RunWith(RobolectricTestRunner.class)
public class TranscodeWorkersTest {
    @Test
    public void mergeVideosEncodesTheClipsIntoOne() throws Exception {
        File output = file("merged.mp4");
        String[] inputs = {video("a.mp4", 1, "160x120", true).getPath(), video("b.mp4", 1, "160x120", true).getPath()};
        assertEquals(State.SUCCEEDED, work(MergeVideosWorker2.class, "inputs", inputs, "output", output));
        // Two 1 s clips must give one 2 s file with the video stream first.
        assertEquals("video\naudio", probe(output, "stream=codec_type"));
        assertEquals(2, seconds(output), 0.1);
    }

    @Test
    public void mergeAudioVideoCutsOrPadsTheSoundToTheVideo() throws Exception {
        File video = video("v.mp4", 2, "160x120", false);
        // The video lasts 2 s. A 3 s tone must be cut and a 1 s tone padded, so each pass checks
        // that both streams end at 2 s.
        for (int seconds : new int[] {3, 1}) {
            File output = file(seconds + ".mp4");
            assertEquals(State.SUCCEEDED, work(MergeAudioVideoWorker2.class, "video", video,
                    "audio", audio(seconds + ".m4a", seconds).getPath(), "output", output));
            String[] streams = probe(output, "stream=codec_type,duration").split("\n");
            assertEquals(2, streams.length);
            for (String stream : streams) {
                // The probe prints "type,duration" for each stream, so field 1 is that stream's
                // own length.
                assertEquals(stream, 2, Double.parseDouble(stream.split(",")[1]), 0.1);
            }
        }
    }

    @Test
    public void trimKeepsThePartBetweenStartAndEnd() throws Exception {
        File output = file("trim.mp4");
        assertEquals(State.SUCCEEDED, work(VideoTrimmerWorker3.class, "input", video("v.mp4", 2, "160x120", true),
                "output", output, "start", 500L, "end", 1500L));
        assertEquals("video\naudio", probe(output, "stream=codec_type"));
        assertEquals(1, seconds(output), 0.1);
    }

    @Test
    public void videoFilterAppliesTheChosenFilter() throws Exception {
        File output = file("gray.mp4");
        assertEquals(State.SUCCEEDED, work(VideoFilterWorker.class, "input", video("v.mp4", 1, "160x120", true),
                "output", output, "filter", "GRAYSCALE"));
        assertEquals("video,160,120\naudio", probe(output, "stream=codec_type,width,height"));
        // A crop of iw:ih:0:0 covers the whole frame, so an average saturation within 1 of 0 means
        // the frame has no colour left.
        assertEquals(0, stat(output, "iw:ih:0:0", "SATAVG"), 1);
    }

    @Test
    public void watermarkPutsTheLogoInTheSetCorner() throws Exception {
        // The clip needs a user with a username because the watermark draws that name under the
        // logo.
        Clip clip = new Clip();
        clip.user = new User();
        clip.user.username = "janu";
        File input = video("v.mp4", 1, "160x120", true), output = file("marked.mp4");
        assertEquals(State.SUCCEEDED, work(MediaUtils.buildWatermarkWork(clip, input, output, false)));
        assertEquals("video,160,120\naudio", probe(output, "stream=codec_type,width,height"));
        // A 160 px video takes a 40x20 logo, 4 px in from the right, above the name in the bottom right corner.
        assertTrue(stat(output, "24:8:128:76", "YAVG") > 230);
        // The top-left 40x40 square must keep its average brightness within 2, so the mark changes
        // only its own corner.
        assertEquals(stat(input, "40:40:0:0", "YAVG"), stat(output, "40:40:0:0", "YAVG"), 2);

        // On a plain gray clip the name's white and its shadow fill the rows below the logo.
        File gray = file("gray.mp4"), named = file("named.mp4");
        run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=gray:s=160x120:d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", gray.getPath());
        assertEquals(State.SUCCEEDED, work(MediaUtils.buildWatermarkWork(clip, gray, named, false)));
        // The crop 40:6:115:106 covers columns 115 to 154 and rows 106 to 111. It must hold both
        // near-white and near-black pixels, which a plain gray clip can only get from the text and
        // its shadow.
        assertTrue(stat(named, "40:6:115:106", "YMAX") > 230 && stat(named, "40:6:115:106", "YMIN") < 40);
    }
}
