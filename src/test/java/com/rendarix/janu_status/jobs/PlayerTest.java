/*
 * Drives the clip player in Robolectric against one test server started for the whole class. Each
 * test posts a clip through Clips, signs in or clears the token, opens the player on that clip,
 * taps a control, then polls with Clips.until until the effect shows. Results are checked in two
 * places: on the server, by fetching the clip again through fresh, and in the app, through the
 * page's views or the intents the activity starts. The server's output goes into serverLog, which
 * every test shares and which only grows. Media results are read back with Clips.probe queries for
 * streams and duration.
 */
package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.DuetRecorderActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.activities.ReportActivity;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Gift;
import com.rendarix.janu_status.fragments.EditClipFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.util.List;

import server.Server;

/** What a viewer (or the author) does with a clip in the player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private static Server server;
    /** What the server prints: the reports it takes. */
    private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // The server's output is redirected only after start. The PrintStream is built with
        // autoflush, so each println reaches serverLog without an explicit flush, and the report
        // test can read it straight away.
        server.out = new PrintStream(serverLog, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void likeCountsOnTheServerAndOnThePage() throws Exception {
        Clip clip = Clips.post("liked author", "Morning run");
        TestServer.signIn("like fan");
        MainActivity activity = Clips.player(clip);
        View page = Clips.page(activity).requireView();
        page.findViewById(R.id.like).performClick();
        // The click reaches the server asynchronously, so the test waits for the server to report
        // the clip as liked before it reads the count.
        Clips.until(() -> fresh(clip).liked);
        // The clip is new, so one like from one viewer gives exactly 1.
        assertEquals(1, fresh(clip).likesCount);
        // The page's counter and the selected state of the button must agree with the server.
        assertEquals("1", ((TextView) page.findViewById(R.id.likes)).getText().toString());
        assertTrue(page.findViewById(R.id.like).isSelected());
    }

    @Test
    public void likingSignedOutOpensTheSignInSheet() throws Exception {
        Clip clip = Clips.post("unliked author", "Quiet lake");
        // With no stored token the app is signed out, so the like button opens the sign-in sheet
        // and does not call the server, which leaves the count at 0.
        Prefs.remove("server_token");
        MainActivity activity = Clips.player(clip);
        Clips.page(activity).requireView().findViewById(R.id.like).performClick();
        // loginSheet is the activity's bottom-sheet behaviour; STATE_EXPANDED means the sheet has
        // fully opened.
        Clips.until(() -> activity.loginSheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertEquals(0, fresh(clip).likesCount);
    }

    @Test
    public void saveKeepsTheClipForTheViewer() throws Exception {
        Clip clip = Clips.post("saved author", "Street food");
        TestServer.signIn("save fan");
        MainActivity activity = Clips.player(clip);
        Clips.page(activity).requireView().findViewById(R.id.save).performClick();
        // Saving is confirmed by the server's saved flag before the button's selected state is
        // checked.
        Clips.until(() -> fresh(clip).saved);
        assertTrue(Clips.page(activity).requireView().findViewById(R.id.save).isSelected());
    }

    @Test
    public void reportOverTheLimitShowsTheServersErrorAndAShortOneIsTaken() throws Exception {
        Clip clip = Clips.post("reported author", "Loud party");
        TestServer.signIn("reporter");
        MainActivity activity = Clips.player(clip);
        // Clips.more picks an entry from the player's more menu by its shown label.
        Clips.more(activity, activity.getString(R.string.report_label));
        // Takes the next started intent and opens it only when the resulting screen is a
        // ReportActivity.
        Activity report = Clips.open(Clips.started(), screen -> screen instanceof ReportActivity);
        TextInputLayout message = report.findViewById(R.id.message);

        // 1001 characters is one more than the server accepts. The server's validation message
        // should appear on the field, and the screen should stay open.
        message.getEditText().setText("x".repeat(1001));
        // header_more acts as the form's submit button.
        report.findViewById(R.id.header_more).performClick();
        Clips.until(() -> message.getError() != null);
        assertEquals("The message may not be greater than 1000 characters.", message.getError().toString());
        assertFalse(report.isFinishing());

        // A short message goes through. The activity finishes and shows the submitted toast.
        message.getEditText().setText("Far too loud");
        report.findViewById(R.id.header_more).performClick();
        Clips.until(report::isFinishing);
        assertEquals(report.getString(R.string.report_submitted), ShadowToast.getTextOfLatestToast());
        // The log is passed as the assertion message, so a failure prints everything the server
        // logged.
        String log = serverLog.toString();
        // The report must name this clip as its subject. For example, clip 5 gives "subject_id=5".
        assertTrue(log, log.contains("subject_type=clip, subject_id=" + clip.id));
        assertTrue(log, log.contains("message=Far too loud"));
    }

    @Test
    public void shareToAnyAppSendsTheClipsLink() throws Exception {
        Clip clip = Clips.post("shared author", "Sea view");
        MainActivity activity = Clips.player(clip);
        Clips.page(activity).requireView().findViewById(R.id.share).performClick();
        // The "other" entry of the share sheet starts a system chooser rather than a specific app.
        activity.shareSheetView.findViewById(R.id.other).performClick();
        Intent chooser = Clips.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The sent text is itself a URL whose "link" query parameter holds the clip's link, so it
        // is parsed twice: once for the outer URL, once for the inner one.
        Uri link = Uri.parse(Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT)).getQueryParameter("link"));
        assertEquals("/links/clips", link.getPath());
        // The inner link carries the clip's id as its "clip" parameter.
        assertEquals(String.valueOf(clip.id), link.getQueryParameter("clip"));
    }

    @Test
    public void shareToANetworkSendsTheWatermarkedVideo() throws Exception {
        Clip clip = Clips.post("networked author", "Mountain pass");
        MainActivity activity = Clips.player(clip);
        Clips.page(activity).requireView().findViewById(R.id.share).performClick();
        activity.shareSheetView.findViewById(R.id.whatsapp).performClick();
        // No WhatsApp here, so any app may take it.
        Intent send = Clips.started().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only a network share sends the video file as a stream; the "other" entry sends a text
        // link.
        assertEquals("video/mp4", send.getType());
        // The FileProvider's "cache" root is the cache folder.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("cache", stream.getPathSegments().get(0));
        // The file name is taken from the URI's last segment and resolved against the real cache
        // directory.
        File shared = new File(activity.getCacheDir(), stream.getLastPathSegment());
        // The probe prints one line per stream. The watermarked file must have a 160x120 video
        // stream followed by an audio stream.
        assertEquals("video,160,120\naudio", Clips.probe(shared, "stream=codec_type,width,height"));
    }

    @Test
    public void downloadPutsTheClipInTheGallery() throws Exception {
        Clip clip = Clips.post("downloaded author", "City lights");
        MainActivity activity = Clips.player(clip);
        Clips.more(activity, activity.getString(R.string.download_label));
        // The download runs asynchronously; its completion toast is the signal to query the
        // MediaStore.
        Clips.until(() -> ShadowToast.showedToast(activity.getString(R.string.message_clip_downloaded)));
        // The display name is matched with SQL LIKE against the clip id followed by "_" and any
        // text ending ".mp4". In LIKE, "_" also matches any single character and "%" matches any
        // run, so clip 7 matches "7_abc.mp4".
        try (Cursor row = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.RELATIVE_PATH},
                MediaStore.Video.Media.DISPLAY_NAME + " LIKE ?", new String[]{clip.id + "_%.mp4"}, null)) {
            // Column 1 is RELATIVE_PATH, the gallery folder. Column 0 is DATA, the file path that
            // is then probed.
            assertTrue(row.moveToFirst());
            assertEquals("Movies/Janu Status", row.getString(1));
            assertEquals("video,160,120\naudio", Clips.probe(new File(row.getString(0)), "stream=codec_type,width,height"));
        }
    }

    @Test
    public void giftGoesToTheCreatorForCredits() throws Exception {
        Clip clip = Clips.post("gifted author", "Dance floor");
        TestServer.signIn("gift fan");
        // The assertion below expects a balance of 100 minus one gift's price afterwards, so this
        // purchase is counted as 100 credits.
        TestServer.api().rechargeWalletWithIab("credits_100", "purchase-1").execute();
        MainActivity activity = Clips.player(clip);
        Clips.page(activity).requireView().findViewById(R.id.gift).performClick();
        RecyclerView items = activity.giftSheetView.findViewById(R.id.items);
        // The gift list loads from the server; rows exist only once it has arrived.
        Clips.until(() -> items.getChildCount() > 0);
        // The price is read from the adapter's first item, the same row whose plus button is
        // tapped below.
        int price = activity.itemAdapter.getCurrentList().get(0).price;
        // One tap on plus selects a quantity of one. For example, a price of 10 should leave a
        // balance of 90.
        items.getChildAt(0).findViewById(R.id.plus).performClick();
        activity.giftSheetView.findViewById(R.id.send).performClick();
        Clips.until(() -> ShadowToast.showedToast(activity.getString(R.string.gift_sent_message)));
        assertEquals(100 - price, TestServer.api().getWalletBalance().execute().body().data.balance);
        // The author signs in to check the receiving side: page 1 of their gifts should hold one
        // gift with a balance of 1.
        TestServer.signIn("gifted author");
        List<Gift> gifts = TestServer.api().getGifts(1).execute().body().data;
        assertEquals(1, gifts.size());
        assertEquals(1, gifts.get(0).balance);
    }

    @Test
    public void editSavesTheClipsNewDescription() throws Exception {
        Clip clip = Clips.post("editing author", "First take");
        MainActivity activity = Clips.player(clip);
        Clips.more(activity, activity.getString(R.string.edit_label));
        // The edit screen is a fragment added asynchronously, so the test waits until the fragment
        // manager holds it.
        Clips.until(() -> Clips.find(activity.getSupportFragmentManager(), EditClipFragment.class) != null);
        View edit = Clips.find(activity.getSupportFragmentManager(), EditClipFragment.class).requireView();
        TextInputLayout description = edit.findViewById(R.id.description);
        // The test waits until the field shows the clip's current description from the server
        // before it types, so the new text replaces a loaded form.
        Clips.until(() -> "First take".equals(description.getEditText().getText().toString()));
        assertTrue(Clips.shows(activity, "Edit"));
        description.getEditText().setText("Second take");
        edit.findViewById(R.id.header_more).performClick();
        // The server must hold the new description before the update toast is checked.
        Clips.until(() -> "Second take".equals(fresh(clip).description));
        Clips.until(() -> ShadowToast.showedToast(activity.getString(R.string.message_clip_updated)));
    }

    @Test
    public void duetJoinsTheRecordingBesideTheClip() throws Exception {
        Clip clip = Clips.post("duet author", "Sing along");
        TestServer.signIn("duet fan");
        MainActivity activity = Clips.player(clip);
        Clips.more(activity, activity.getString(R.string.duet_label));
        Intent started = Clips.started();
        // The duet entry must start DuetRecorderActivity; the predicate passed to open then
        // accepts any screen.
        assertEquals(DuetRecorderActivity.class.getName(), started.getComponent().getClassName());
        DuetRecorderActivity duet = (DuetRecorderActivity) Clips.open(started, screen -> true);
        duet.findViewById(R.id.record).performClick();
        // The recording stops when the clip beside it has played to its end.
        Clips.until(() -> !duet.session.clips.isEmpty());
        // playbackEnded confirms that the recording stopped because the clip beside it finished,
        // not for another reason.
        assertTrue(duet.playbackEnded);
        duet.findViewById(R.id.done).performClick();
        // Tapping done starts another activity whose "video" extra is the path of the joined file.
        File joined = new File(Clips.started().getStringExtra("video"));
        // The two-second clip beside the recording, 66 pixels wide at the clip's height (the camera's 720x1280 scaled).
        assertEquals("video,226,120\naudio", Clips.probe(joined, "stream=codec_type,width,height"));
        // Two seconds, matching the posted clip, with a tolerance of 0.2.
        assertEquals(2, Double.parseDouble(Clips.probe(joined, "format=duration")), 0.2);
    }

    @Test
    public void useSoundOpensTheRecorderOverTheClipsSound() throws Exception {
        Clip clip = Clips.post("sound author", "Drum loop");
        TestServer.signIn("sound fan");
        MainActivity activity = Clips.player(clip);
        Clips.more(activity, activity.getString(R.string.use_sound_label));
        Intent started = Clips.started();
        assertEquals(RecorderActivity.class.getName(), started.getComponent().getClassName());
        // The "audio" extra is a Uri for a local file, and its path is probed directly.
        Uri audio = started.getParcelableExtra("audio");
        assertEquals("audio", Clips.probe(new File(audio.getPath()), "stream=codec_type"));
        // The extracted sound must be audio only and last about as long as the two-second clip,
        // within 0.1 s.
        assertEquals(2, Double.parseDouble(Clips.probe(new File(audio.getPath()), "format=duration")), 0.1);
        RecorderActivity recorder = (RecorderActivity) Clips.open(started, screen -> true);
        // The recorder must take the same Uri it was started with as its audio source.
        assertEquals(audio, recorder.audioSource);
    }

    /** The clip as the server holds it now, seen by the signed-in user. */
    private static Clip fresh(Clip clip) {
        // Fetches the clip again on each call and does not cache it, so the condition lambdas
        // passed to Clips.until see the server's latest state.
        try {
            return TestServer.api().getClip(clip.id).execute().body().data;
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers, including lambda conditions, need
            // no checked-exception handling.
            throw new UncheckedIOException(e);
        }
    }
}
