/*
 * Drives the clip-making screens end to end under Robolectric, against a test server that is
 * started once for the class and stopped after it. Every test gets a fresh Flow, which keeps a
 * stack of activity controllers: screens that are started are pushed, finished ones are popped,
 * and results go back to their callers. Before each test, Host.start runs and the "maker" account
 * signs in. Input media are made with ffmpeg in the app's cache folder, and the outputs are
 * checked with ffprobe through Flow's run, probe, streams and seconds helpers. The private helpers
 * here open screens, record parts, find views and answer dialogs for the tests below.
 */
package com.rendarix.janu_status.create;

import static com.rendarix.janu_status.create.Flow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.chip.Chip;
import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.Host;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.AdjustAudioActivity;
import com.rendarix.janu_status.activities.FilterActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.PreviewActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.activities.SongPickerActivity;
import com.rendarix.janu_status.activities.TrimmerActivity;
import com.rendarix.janu_status.activities.UploadActivity;
import com.rendarix.janu_status.common.ImageFilter;
import com.rendarix.janu_status.data.dbs.ClientDatabase;
import com.rendarix.janu_status.data.entities.Draft;
import com.rendarix.janu_status.data.models.Song;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.ui.AdjustAudioFragment;
import app.ui2.ProfileExtraFragment;
import server.Rows;
import server.Server;
import trimmer.TrimmerView;

/**
 * Making a clip: the recorder from MainActivity's "+", a song from the picker, the audio
 * adjustment, filters, the trimmer, the preview and the upload with its drafts, on media ffmpeg
 * makes at test time, through the app's own background work.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTest {
    /**
     * Shared by all tests in the class. It is created in startServer, stopped in stopServer, and
     * passed to Rows.add to seed extra rows.
     */
    private static Server server;
    /**
     * JUnit makes a new instance for each test method, so the activity stack and any pending
     * outside intent never carry over from one test to the next.
     */
    private final Flow flow = new Flow();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        Host.start();
        TestServer.signIn("maker");
    }

    /** MainActivity's "+" and the create sheet's record button. */
    private RecorderActivity openRecorder() throws Exception {
        // The recorder is reached through MainActivity's create button and sheet rather than
        // started directly, so the same path a user takes is covered. until then polls for up to
        // 90 s until the recorder is on top.
        flow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        flow.click(R.id.create);
        flow.top().findViewById(R.id.create_sheet).findViewById(R.id.record).performClick();
        return flow.until(RecorderActivity.class);
    }

    /** Presses record, lets the clock run, presses again and waits for the part. */
    private void record(RecorderActivity recorder, long millis) throws Exception {
        // The part count is taken before pressing, so the wait ends only when a new part exists.
        // For example, with one part already recorded, it waits until clips.size() is 2.
        int parts = recorder.session.clips.size();
        flow.click(R.id.record);
        // Advances the main looper's clock by millis without real waiting, so a 1000 ms part costs
        // no real second.
        flow.pass(millis);
        flow.click(R.id.record);
        // The part is added asynchronously; waitFor keeps stepping screens and background work
        // until it appears.
        flow.waitFor(() -> recorder.session.clips.size() > parts);
    }

    private static Song firstSong() throws Exception {
        // Takes the first entry of the response's data list; if the server returns no songs,
        // get(0) throws and fails the test.
        return TestServer.api().getSongs(null, null, 1).execute().body().data.get(0);
    }

    /** Where the silence at the file's start ends, in seconds. */
    private static double silenceEnd(File file) throws Exception {
        // silencedetect reports silences below -50 dB that last at least 0.3 s as "silence_end:
        // <seconds>" lines. run merges stderr into its output, and -f null discards the decoded
        // media.
        String output = run("ffmpeg", "-i", file.getPath(), "-af", "silencedetect=n=-50dB:d=0.3", "-f", "null", "-");
        // The regex drops everything up to the first "silence_end: " and everything after the next
        // space, leaving the first end time. If no silence is found, the whole output remains and
        // parseDouble throws.
        return Double.parseDouble(output.replaceAll("(?s).*?silence_end: (\\S+) .*", "$1"));
    }

    /** The song's level slider on the adjustment tab (0 volumes, 1 delays). */
    private static Slider slider(AdjustAudioActivity adjust, int target) {
        // Scans every fragment of the activity. A matching fragment whose view is not created yet
        // is skipped, and the method returns null, so callers poll until the slider exists.
        for (Fragment fragment : adjust.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AdjustAudioFragment && ((AdjustAudioFragment) fragment).target == target && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.primary);
            }
        }
        return null;
    }

    private static void touch(TrimmerView bar, int action, int millis) {
        // The touch is placed at the x the bar maps the time to, halfway down the bar. The event
        // is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, bar.toX(millis), bar.getHeight() / 2F, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the range's end handle from one time to another. */
    private static void dragEnd(TrimmerView bar, int from, int to) {
        // The down event is placed at the handle's current time (8000 ms in the tests), and the up
        // event repeats the target, so the handle stays at to.
        touch(bar, MotionEvent.ACTION_DOWN, from);
        touch(bar, MotionEvent.ACTION_MOVE, to);
        touch(bar, MotionEvent.ACTION_UP, to);
    }

    /**
     * Clicks the given button (BUTTON_POSITIVE or BUTTON_NEGATIVE) on the most recently shown
     * dialog.
     */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** The drafts grid (the profile's 4th tab) among the fragments shown. */
    private static RecyclerView drafts(FragmentManager manager) {
        // Recurses into each fragment's child fragment manager, because the profile's tabs sit
        // inside nested fragments. It returns the first grid found, or null while none has a view.
        for (Fragment fragment : manager.getFragments()) {
            RecyclerView grid = fragment instanceof ProfileExtraFragment && fragment.getView() != null
                    ? fragment.getView().findViewById(R.id.clips) : drafts(fragment.getChildFragmentManager());
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    private static List<Draft> drafts() {
        // As DraftsTest shows, getPageAfter(n) returns the n newest drafts, newest first, so this
        // reads up to 10 and index 0 is the latest saved.
        return MainApplication.services.get(ClientDatabase.class).draftDao().getPageAfter(10);
    }

    private UploadActivity openUpload(File video, int songId) throws Exception {
        // A song_id of 0 is what the tests pass when the clip has no song.
        return (UploadActivity) flow.start(new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class)
                .putExtra("video", video.getPath()).putExtra("song_id", songId));
    }

    /** The upload screen's close button, kept as a draft. */
    private Draft saveDraft(UploadActivity upload) throws Exception {
        // Closing the upload screen raises a dialog; the positive answer keeps the clip as a
        // draft. The wait for finishing comes before the database read.
        flow.click(R.id.header_back);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        flow.waitFor(upload::isFinishing);
        // Returns the newest draft; if nothing was saved, get(0) throws.
        return drafts().get(0);
    }

    @Test
    public void recordedPartsAreJoinedAtTheirSpeedsForTheFilters() throws Exception {
        // Records two 1 s parts, the second at 2x speed, then goes on to the filters.
        RecorderActivity recorder = openRecorder();
        record(recorder, 1000);
        flow.click(R.id.speed2x);
        record(recorder, 1000);
        flow.click(R.id.done);

        FilterActivity filters = flow.until(FilterActivity.class);
        File video = new File(filters.inputPath);
        // streams sorts the stream kinds and drops duplicates, so this checks for at least one
        // audio and one video stream and nothing else.
        assertEquals("audio video", streams(video));
        // One second at normal speed, and one recorded at twice the speed plays for half of it.
        assertEquals(1.5, seconds(video), 0.25);
    }

    @Test
    public void aSongPickedInThePickerGoesToTheAudioAdjustment() throws Exception {
        // Fetched before the picker opens, so its id, title and duration can be compared later.
        Song song = firstSong();
        RecorderActivity recorder = openRecorder();
        flow.click(R.id.sound);
        SongPickerActivity picker = flow.until(SongPickerActivity.class);
        RecyclerView songs = picker.findViewById(R.id.songs);
        // The song list loads asynchronously; the first row is clicked only once one is bound.
        flow.waitFor(() -> songs.getChildCount() > 0);
        songs.getChildAt(0).performClick();
        TextView chosen = picker.findViewById(R.id.song_preview_sheet).findViewById(R.id.song);
        // Assumes the picker's first row is the song firstSong returned, and waits for the preview
        // sheet to show its title.
        flow.waitFor(() -> song.title.equals(chosen.getText().toString()));
        picker.findViewById(R.id.use).performClick();
        flow.until(RecorderActivity.class);
        // The recorder object opened earlier is the one back on top; the picker's result set its
        // session song.
        assertEquals(song.id, recorder.session.song.id);

        record(recorder, 1000);
        flow.click(R.id.done);
        AdjustAudioActivity adjust = flow.until(AdjustAudioActivity.class);
        assertEquals(song.id, adjust.songId);
        File audio = new File(adjust.songPath);
        // The adjustment's song file has an audio stream only, and its length matches the song's
        // duration within 0.5 s.
        assertEquals("audio", probe(audio, "stream=codec_type"));
        assertEquals(song.duration, seconds(audio), 0.5);
    }

    @Test
    public void aChosenSongSectionStaysChosenWhenItsChipScrollsAwayAndBack() throws Exception {
        // Adds twelve sections (ids 3 to 14) so the chip row is long enough to scroll the first
        // chip out of view.
        for (int id = 3; id <= 14; id++) {
            Rows.add(server, "song_sections", Map.of("id", id, "name", "Section " + id));
        }
        SongPickerActivity picker = (SongPickerActivity) flow.start(new Intent(RuntimeEnvironment.getApplication(), SongPickerActivity.class));
        RecyclerView sections = picker.findViewById(R.id.sections);
        flow.waitFor(() -> sections.getChildCount() > 0);
        sections.getChildAt(0).findViewById(R.id.chip).performClick();
        // Clicking the first chip selects section 1.
        assertEquals(List.of(1), picker.viewModel.selectedSections.getValue());
        // Scrolling away and back rebinds the chip views, so both the view model's list and the
        // rebound chip's checked state are asserted.
        Screens.scrollAcrossAndBack(sections);
        assertEquals(List.of(1), picker.viewModel.selectedSections.getValue());
        assertTrue(((Chip) sections.getChildAt(0).findViewById(R.id.chip)).isChecked());
    }

    @Test
    public void theSongDelaySetInTheAdjustmentIsMixedUnderTheVideo() throws Exception {
        // A 3 s sine tone encoded as AAC, passed to the recorder as the "audio" extra URI.
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.m4a");
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=3", "-c:a", "aac", song.getPath());
        RecorderActivity recorder = (RecorderActivity) flow.start(new Intent(RuntimeEnvironment.getApplication(),
                RecorderActivity.class).putExtra("audio", Uri.fromFile(song)));
        record(recorder, 2000);
        flow.click(R.id.done);
        AdjustAudioActivity adjust = flow.until(AdjustAudioActivity.class);
        // Waits for the adjustment screen to be prepared before opening the adjust panel.
        flow.waitFor(() -> adjust.viewModel.prepared);
        flow.click(R.id.adjust);
        // The delays' page, swiped to (the host runs no smooth scroll of a tab's selection).
        ((ViewPager2) adjust.findViewById(R.id.pager)).setCurrentItem(1, false);
        // A one-element array lets the polling lambda store the slider it finds, since lambdas can
        // only capture effectively final locals.
        Slider[] songDelay = new Slider[1];
        flow.waitFor(() -> (songDelay[0] = slider(adjust, 1)) != null);
        songDelay[0].setValue(3500F);
        // Lets 100 ms of main-looper work run after the value change and before the next button is
        // clicked.
        flow.pass(100);
        flow.click(R.id.header_more);

        File video = new File(flow.until(FilterActivity.class).inputPath);
        assertEquals("audio video", streams(video));
        // A 2000 ms recording gives a 2 s video, within 0.3 s.
        assertEquals(2, seconds(video), 0.3);
        // The camera's sound is silent, and the song comes in a second late.
        assertEquals(1, silenceEnd(video), 0.15);
    }

    @Test
    public void aFilterPickedOnTheFilterScreenIsRendered() throws Exception {
        // A 2 s clip with a tone is the input; song_id 0 means no song.
        File input = video("input.mp4", 2, true);
        FilterActivity filters = (FilterActivity) flow.start(new Intent(RuntimeEnvironment.getApplication(),
                FilterActivity.class).putExtra("video", input.getPath()).putExtra("song_id", 0));
        RecyclerView list = filters.findViewById(R.id.filters);
        flow.waitFor(() -> list.getChildCount() > 0);
        // Scrolls to the grayscale entry's enum position so its row is bound before the name
        // search.
        list.scrollToPosition(ImageFilter.GRAYSCALE.ordinal());
        flow.pass(100);
        // Clicks each bound row whose label reads "Grayscale". If none is bound, nothing is
        // clicked and the saturation check below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals("Grayscale")) {
                list.getChildAt(i).performClick();
            }
        }
        flow.click(R.id.header_more);

        File video = new File(flow.until(UploadActivity.class).videoPath);
        assertEquals("audio video", streams(video));
        // The saturation check reads the first frame only (read_intervals %+#1) through the
        // signalstats filter and expects SATAVG of 0 within 1.
        assertEquals(2, seconds(video), 0.2);
        // Grayscale leaves no colour.
        assertEquals(0, Double.parseDouble(run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=" + video.getPath()
                + ",signalstats", "-show_entries", "frame_tags=lavfi.signalstats.SATAVG", "-read_intervals", "%+#1",
                "-of", "csv=p=0")), 1);
    }

    @Test
    public void aGalleryVideoIsTrimmedToTheChosenRange() throws Exception {
        // The gallery button starts an intent with no component; Flow.step stores it in
        // flow.outside, which is what the next wait looks for.
        RecorderActivity recorder = openRecorder();
        flow.click(R.id.upload);
        flow.waitFor(() -> flow.outside != null);
        // Answers the pending intent with RESULT_OK and the file's URI, as a file picker would.
        flow.answer(video("gallery.mp4", 8, true));
        flow.until(TrimmerActivity.class);
        // Turning the device recreates the screen, which still trims the same video.
        flow.stack.peek().recreate();
        TrimmerActivity trimmer = (TrimmerActivity) flow.top();
        // The end handle starts at the full 8 s length, within 100 ms.
        assertEquals(8000, trimmer.endPosition, 100);
        // Moving the end from 8 s to 6 s should yield a 6 s output, which the assertion below
        // checks.
        dragEnd(trimmer.trimmerView, 8000, 6000);
        flow.click(R.id.header_more);

        File video = new File(flow.until(FilterActivity.class).inputPath);
        assertEquals("audio video", streams(video));
        assertEquals(6, seconds(video), 0.3);
        // By the time the filters open, the recorder is finishing.
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void theThumbnailOpensThePreviewOfTheVideo() throws Exception {
        File video = video("clip.mp4", 2, true);
        openUpload(video, 0);
        flow.click(R.id.thumbnail);
        PreviewActivity preview = flow.until(PreviewActivity.class);
        assertEquals(video.getPath(), preview.videoPath);
        // The player's duration is 0 until the media is loaded, so this waits before comparing it
        // with 2000 ms.
        flow.waitFor(() -> preview.player.getDuration() > 0);
        assertEquals(2000, preview.player.getDuration(), 100);
        assertTrue(Screens.visibleTexts(preview).contains(preview.getString(R.string.preview_label)));
    }

    @Test
    public void anUploadSendsTheVideoItsScreenshotAndAnAnimatedPreview() throws Exception {
        Song song = firstSong();
        File video = video("upload.mp4", 5, true);
        // The song's id is passed so the server's clip can be checked for it.
        openUpload(video, song.id);
        // Turning the device recreates the screen, which still uploads the same video.
        flow.stack.peek().recreate();
        UploadActivity upload = (UploadActivity) flow.top();
        EditText description = ((TextInputLayout) upload.findViewById(R.id.description)).getEditText();
        // The description is later compared word for word with the server's copy.
        description.setText("Evening walk #city");
        flow.click(R.id.header_more);
        flow.waitFor(upload::isFinishing);
        // The screen's result code is read from its shadow once it is finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        // myLastClip reads the signed-in user's newest clip with the stored token, then fetches
        // its full record.
        JsonNode clip = myLastClip();
        assertEquals("Evening walk #city", clip.get("description").asText());
        assertEquals(song.id, clip.get("song").get("id").asInt());
        assertEquals(5, clip.get("duration").asInt());
        File sent = download(clip.get("video").asText(), "sent.mp4");
        assertEquals("audio video", streams(sent));
        assertEquals(5, seconds(sent), 0.1);
        // mjpeg is how ffprobe names the codec of a JPEG image.
        assertEquals("mjpeg", probe(download(clip.get("screenshot").asText(), "sent.jpg"), "stream=codec_name"));
        File preview = download(clip.get("preview").asText(), "sent.gif");
        // The animated preview is a 240x180 GIF lasting 3 s, even though the video lasts 5 s.
        assertEquals("gif,240,180", probe(preview, "stream=codec_name,width,height"));
        assertEquals(3, seconds(preview), 0.2);
    }

    @Test
    public void aDraftKeepsItsPreviewAndIsUploadedFromTheProfileDraftsTab() throws Exception {
        // Saves a 4 s clip with no song as a draft and keeps the draft to compare ids and file
        // paths later.
        Draft draft = saveDraft(openUpload(video("draft.mp4", 4, true), 0));
        assertEquals("gif", probe(new File(draft.preview), "stream=codec_name"));
        assertEquals(4, seconds(new File(draft.video)), 0.1);

        flow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        flow.click(R.id.profile);
        ViewPager2[] pager = new ViewPager2[1];
        // Waits until the profile's pager exists and has an adapter; the array holds the found
        // pager for the lambda.
        flow.waitFor(() -> (pager[0] = flow.top().findViewById(R.id.pager)) != null && pager[0].getAdapter() != null);
        // A tap on the Drafts tab pages there with a smooth scroll, as a user does.
        ((TabLayout) flow.top().findViewById(R.id.tabs)).getTabAt(3).view.performClick();
        RecyclerView[] grid = new RecyclerView[1];
        // The grid is found only once the Drafts page's fragment has a view, and the wait also
        // requires exactly one row, the saved draft.
        flow.waitFor(() -> (grid[0] = drafts(((MainActivity) flow.top()).getSupportFragmentManager())) != null
                && grid[0].getChildCount() == 1);
        grid[0].getChildAt(0).performClick();
        UploadActivity upload = flow.until(UploadActivity.class);
        // The upload screen opened from the grid carries the same draft.
        assertEquals(draft.id, upload.draft.id);
        flow.click(R.id.header_more);
        flow.waitFor(upload::isFinishing);
        // The upload's result reaches the drafts tab, which reloads without the draft.
        flow.waitFor(() -> flow.top() instanceof MainActivity && grid[0].getChildCount() == 0);

        JsonNode clip = myLastClip();
        assertEquals("gif", probe(download(clip.get("preview").asText(), "draft.gif"), "stream=codec_name"));
        assertEquals(4, clip.get("duration").asInt());
        assertTrue(drafts().isEmpty());
        // After the upload, the draft's video, preview and screenshot files are all gone.
        assertFalse(new File(draft.video).exists() || new File(draft.preview).exists() || new File(draft.screenshot).exists());
    }

    @Test
    public void doneWithNothingRecordedAndANewSongAfterAPartAreRefused() throws Exception {
        Song song = firstSong();
        // Starts the recorder directly with a song and an audio extra, so the song-change check
        // has a song to protect.
        RecorderActivity recorder = (RecorderActivity) flow.start(new Intent(RuntimeEnvironment.getApplication(),
                RecorderActivity.class).putExtra("song", song).putExtra("audio", Uri.fromFile(video("tone.mp4", 2, true))));
        // Pressing Done before any part exists only shows a toast.
        flow.click(R.id.done);
        assertEquals("Record a clip first.", ShadowToast.getTextOfLatestToast());
        record(recorder, 500);
        flow.click(R.id.sound);
        assertEquals("Remove the recorded clips to change the song.", ShadowToast.getTextOfLatestToast());
        flow.pass(100);
        // After pass(100) lets posted work run, no activity has been started by either refused
        // action.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aTrimShorterThanTheMinimumIsRefused() throws Exception {
        TrimmerActivity trimmer = (TrimmerActivity) flow.start(new Intent(RuntimeEnvironment.getApplication(),
                TrimmerActivity.class).putExtra("video", video("long.mp4", 8, true).getPath()));
        // Trims an 8 s clip to 3 s, under the 5 s minimum the toast names.
        dragEnd(trimmer.trimmerView, 8000, 3000);
        flow.click(R.id.header_more);
        assertEquals("The video must be at least 5 seconds long.", ShadowToast.getTextOfLatestToast());
        // The trimmer stays open after the refusal.
        assertFalse(trimmer.isFinishing());
    }

    @Test
    public void deletingADraftAsksFirstAndRemovesItsFiles() throws Exception {
        // The draft is saved from one upload screen, then reopened in a second one through the
        // "draft" extra.
        Draft draft = saveDraft(openUpload(video("kept.mp4", 4, true), 0));
        UploadActivity upload = (UploadActivity) flow.start(new Intent(RuntimeEnvironment.getApplication(),
                UploadActivity.class).putExtra("draft", draft));
        flow.click(R.id.header_back);
        // The negative answer keeps the draft row and its files.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        flow.pass(100);
        assertEquals(1, drafts().size());
        assertTrue(new File(draft.video).exists() && new File(draft.preview).exists());

        flow.click(R.id.header_back);
        // The positive answer deletes the draft and its files, and the screen finishes with
        // RESULT_OK.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        flow.pass(100);
        assertTrue(upload.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertTrue(drafts().isEmpty());
        assertFalse(new File(draft.video).exists() || new File(draft.preview).exists() || new File(draft.screenshot).exists());
    }
}
