/*
 * Each test makes small clips or tones with ffmpeg in the app's cache folder, runs one worker
 * through WorkManager with key and value pairs as input, and waits until the work ends. It then
 * reads the result back with ffprobe (stream types, sizes, durations), with mp4parser (top-level
 * box order), or from Robolectric's MediaStore and NotificationManager. The download test also
 * needs the test server started first and stopped at the end. The order of stream types asserted
 * is the order ffprobe prints them, one stream a line.
 */
package com.rendarix.janu_status.workers;

import static com.rendarix.janu_status.workers.Media.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.work.WorkInfo.State;

import com.coremedia.iso.IsoFile;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.data.models.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.stream.Collectors;

import server.Server;

/** The ffmpeg, mp4parser and plain workers, run by WorkManager on media made at test time. */
@RunWith(RobolectricTestRunner.class)
public class MediaWorkersTest {
    @Test
    public void mergeVideosJoinsTheClipsInOrder() throws Exception {
        File output = file("merged.mp4");
        String[] inputs = {video("a.mp4", 1, "160x120", true).getPath(), video("b.mp4", 2, "160x120", true).getPath()};
        assertEquals(State.SUCCEEDED, work(MergeVideosWorker.class, "inputs", inputs, "output", output));
        // The merged file must hold exactly one audio and one video stream, with audio first; its
        // length is the sum of the inputs, 1 s + 2 s = 3 s, within 0.1 s.
        assertEquals("audio\nvideo", probe(output, "stream=codec_type"));
        assertEquals(3, seconds(output), 0.1);
    }

    @Test
    public void splitAudioKeepsOnlyTheSound() throws Exception {
        File output = file("sound.m4a");
        assertEquals(State.SUCCEEDED, work(SplitAudioWorker.class, "input", video("v.mp4", 1, "160x120", true), "output", output));
        assertEquals("audio", probe(output, "stream=codec_type"));
        assertEquals(1, seconds(output), 0.1);
    }

    @Test
    public void delayAudioShiftsTheSoundOrCutsItsStart() throws Exception {
        // One 1 s tone serves both runs: a delay of 500 ms must give 1 + 0.5 = 1.5 s, and a delay
        // of -500 ms must cut the first half second, leaving 0.5 s.
        File audio = audio("a.m4a", 1), later = file("later.mp4"), sooner = file("sooner.mp4");
        assertEquals(State.SUCCEEDED, work(DelayAudioWorker.class, "audio", audio, "delay", 500L, "output", later));
        assertEquals(State.SUCCEEDED, work(DelayAudioWorker.class, "audio", audio, "delay", -500L, "output", sooner));
        assertEquals("audio", probe(later, "stream=codec_type"));
        assertEquals(1.5, seconds(later), 0.1);
        assertEquals(0.5, seconds(sooner), 0.1);
    }

    @Test
    public void mergeAudiosMixesBothTracksAsLongAsTheLongerOrTakesTheOne() throws Exception {
        File one = audio("a.m4a", 1), output = file("mix.aac"), single = file("single.aac");
        // With tracks of 1 s and 2 s the mix must last 2 s, the longer one; with only input_1
        // given it keeps that track's 1 s. The tolerance is 0.15 s here, wider than the 0.1 s used
        // elsewhere.
        assertEquals(State.SUCCEEDED, work(MergeAudiosWorker.class, "input_1", one, "input_1_volume", 0.5F,
                "input_2", audio("b.m4a", 2), "input_2_volume", 1F, "output", output));
        assertEquals(State.SUCCEEDED, work(MergeAudiosWorker.class, "input_1", one, "input_1_volume", 0.5F, "output", single));
        assertEquals("audio", probe(output, "stream=codec_type"));
        assertEquals(2, seconds(output), 0.15);
        assertEquals(1, seconds(single), 0.15);
    }

    @Test
    public void trimKeepsThePartBetweenStartAndEnd() throws Exception {
        File output = file("trim.mp4");
        // Start and end are in milliseconds, so 500 to 1500 on a 2 s clip must leave 1 s, with
        // both streams kept and video first.
        assertEquals(State.SUCCEEDED, work(VideoTrimmerWorker4.class, "input", video("v.mp4", 2, "160x120", true),
                "output", output, "start", 500L, "end", 1500L));
        assertEquals("video\naudio", probe(output, "stream=codec_type"));
        assertEquals(1, seconds(output), 0.1);
    }

    @Test
    public void fastStartMovesTheIndexBeforeTheMedia() throws Exception {
        File input = video("v.mp4", 1, "160x120", true), output = file("fast.mp4");
        assertEquals(State.SUCCEEDED, work(FixFastStartWorker3.class, "input", input, "output", output));
        // The ffmpeg-made input has the moov box after mdat; the worker's output must have moov
        // ahead of free and mdat, with ftyp still first.
        assertEquals("[ftyp, free, mdat, moov]", boxes(input));
        assertEquals("[ftyp, moov, free, mdat]", boxes(output));
    }

    @Test
    public void mergeDuetPutsTheClipsSideBySideWithTheChosenSound() throws Exception {
        File output = file("duet.mp4");
        // Only the recorded clip has sound, so the audio stream in the output can only come from
        // it. The width of 250 is 160 plus 90, the width a 120x160 clip has when scaled to a
        // height of 120. The output runs 1 s, the length of the shorter clip.
        assertEquals(State.SUCCEEDED, work(MergeDuetVideosWorker.class, "original", video("o.mp4", 2, "160x120", false),
                "recorded", video("r.mp4", 1, "120x160", true), "output", output, "audio", "R"));
        assertEquals("video,250,120\naudio", probe(output, "stream=codec_type,width,height"));
        assertEquals(1, seconds(output), 0.1);
    }

    @Test
    public void saveToGalleryMovesTheClipIntoMoviesAndTellsTheUser() throws Exception {
        File clip = video("v.mp4", 1, "160x120", true);
        // The size is taken before the work because the worker moves the file away; it is then
        // compared with the gallery copy.
        long size = clip.length();
        assertEquals(State.SUCCEEDED, work(SaveToGalleryWorker.class, "file", clip, "name", "clip.mp4", "notification", true));
        // The gallery's entry, in Robolectric's own MediaStore.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.RELATIVE_PATH},
                MediaStore.Video.Media.DISPLAY_NAME + " = ?", new String[]{"clip.mp4"}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Movies/Janu Status", row.getString(1));
            // DATA, column 0, is where the clip now lives; it must have the original length, and
            // the source must no longer exist.
            assertTrue(new File(row.getString(0)).length() == size && !clip.exists());
        }
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(manager).getNotification(60603));

        // A source that can't be read: the work fails and the gallery gets no entry.
        assertEquals(State.FAILED, work(SaveToGalleryWorker.class, "file", file("gone.mp4"), "name", "gone.mp4", "notification", false));
        // gone.mp4 is never created, so the worker has nothing to read; the query by display name
        // must find no row.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Video.Media.DISPLAY_NAME + " = ?", new String[]{"gone.mp4"}, null)) {
            assertFalse(row.moveToFirst());
        }
    }

    @Test
    public void downloadFetchesASongFromTheServerAndLeavesNothingOnAFailure() throws Exception {
        Server server = TestServer.start();
        try {
            // The song, including its audio address and duration, is read from the server's API,
            // so the worker downloads a file that the server really lists.
            Song song = TestServer.api().getSong(1).execute().body().data;
            File output = file("song.wav"), missing = file("missing.wav");
            assertEquals(State.SUCCEEDED, work(FileDownloadWorker.class, "input", song.audio, "output", output, "notification", false));
            assertEquals(song.duration, seconds(output), 0.1);
            // Appending "x" to the address must make the download fail, and the output file must
            // not exist afterwards, so the worker leaves no partial file behind.
            assertEquals(State.FAILED, work(FileDownloadWorker.class, "input", song.audio + "x", "output", missing, "notification", false));
            assertFalse(missing.exists());
        } finally {
            // This is in finally so that a failed assertion still stops the server.
            server.stop();
        }
    }

    /**
     * Lists the file's top-level box types in order as a list string, such as "[ftyp, moov, free,
     * mdat]".
     */
    private static String boxes(File file) throws Exception {
        try (IsoFile iso = new IsoFile(file.getPath())) {
            return iso.getBoxes().stream().map(box -> box.getType()).collect(Collectors.toList()).toString();
        }
    }
}
