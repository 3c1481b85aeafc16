/*
 * Tests a clip's comment sheet under Robolectric against a test server started once for the class.
 * Each test posts a clip as one account, signs the app in as another, opens the player through
 * Clips.player and taps the page's comment button. It then acts on the resumed CommentsFragment
 * and polls with Clips.until. Results are checked both on screen and on the server, through
 * comments(Clip), which reads the first page of the clip's comments from the API.
 */
package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Comment;
import com.rendarix.janu_status.data.models.Sticker;
import com.rendarix.janu_status.fragments.CommentsFragment;

import app.ui.StickerPickerFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.Server;

/** A clip's comments, from the player's comment button. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * One server serves all tests of the class; each test posts a fresh clip under its own
     * accounts, so the server-side checks see only that test's comments.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void commentIsPostedAndShownAndBackReturnsToThePlayer() throws Exception {
        Clip clip = Clips.post("commented author", "Sunrise");
        // Posting left the app signed in as the author; switching to a second account makes the
        // comment come from a viewer, not the clip's owner.
        TestServer.signIn("commenter");
        MainActivity activity = Clips.player(clip);
        View view = comments(activity).requireView();
        ((EditText) view.findViewById(R.id.input)).setText("Beautiful colours");
        view.findViewById(R.id.submit).performClick();
        Clips.until(() -> Clips.shows(activity, "Beautiful colours"));
        // The clip is new and has no other comments, so the first comment on the server's first
        // page must be this one.
        assertEquals("Beautiful colours", comments(clip).get(0).text);

        view.findViewById(R.id.header_back).performClick();
        Clips.until(() -> Clips.page(activity) != null && Clips.shows(activity, "Sunrise"));
        // Going back must return to the player with the clip's description shown, and it must not
        // leave the login sheet expanded.
        assertNotEquals(BottomSheetBehavior.STATE_EXPANDED, activity.loginSheet.getState());
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        Clip clip = Clips.post("quiet author", "Rainy street");
        TestServer.signIn("silent viewer");
        MainActivity activity = Clips.player(clip);
        // Submit is pressed while the input is still empty.
        comments(activity).requireView().findViewById(R.id.submit).performClick();
        // A second of looper time gives any post started by the tap the chance to run before the
        // server is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(comments(clip).isEmpty());
    }

    @Test
    public void pickedStickerIsPostedAsAComment() throws Exception {
        Clip clip = Clips.post("sticker author", "Birthday cake");
        TestServer.signIn("sticker fan");
        MainActivity activity = Clips.player(clip);
        comments(activity).requireView().findViewById(R.id.sticker).performClick();
        // Robolectric records the intent the sheet started but does not launch the picker, so the
        // test checks the target class and launches it itself.
        Intent picker = Clips.started();
        assertEquals(StickerPickerActivity.class.getName(), picker.getComponent().getClassName());
        // Runs the picker until its StickerPickerFragment is resumed and its list holds at least
        // one sticker to tap.
        Activity pick = Clips.open(picker, screen -> stickers(screen) != null && stickers(screen).getChildCount() > 0);
        stickers(pick).getChildAt(0).performClick();
        // Tapping a sticker must finish the picker, with its result set on the finishing activity.
        assertTrue(pick.isFinishing());
        // Robolectric does not hand a finished activity's result back to its caller, so the
        // picker's code and intent are passed to the main activity by hand.
        shadowOf(activity).receiveResult(picker, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Clips.until(() -> !comments(clip).isEmpty());
        // The picked sticker is read from the result's "sticker" extra and must be the one the
        // posted comment carries.
        Sticker sticker = shadowOf(pick).getResultIntent().getParcelableExtra("sticker");
        assertEquals(sticker.id, comments(clip).get(0).sticker.id);
        RecyclerView list = Clips.find(activity.getSupportFragmentManager(), CommentsFragment.class).requireView().findViewById(R.id.comments);
        // The list may not have laid out its row yet, so the row is awaited before its sticker
        // view is checked.
        Clips.until(() -> list.getChildCount() == 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.sticker).getVisibility());
    }

    @Test
    public void ownCommentIsDeletedAfterConfirming() throws Exception {
        Clip clip = Clips.post("busy author", "Harbour");
        TestServer.signIn("hasty commenter");
        // The comment is posted through the API while signed in as the commenter, so it is that
        // user's own comment when the app shows it.
        TestServer.api().addClipComment(clip.id, "Oops, wrong clip").execute();
        MainActivity activity = Clips.player(clip);
        comments(activity);
        Clips.until(() -> Clips.shows(activity, "Oops, wrong clip"));
        RecyclerView list = Clips.find(activity.getSupportFragmentManager(), CommentsFragment.class).requireView().findViewById(R.id.comments);
        // The comment is the clip's only one, so the first row holds it.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        Clips.confirm();
        Clips.until(() -> !Clips.shows(activity, "Oops, wrong clip"));
        assertTrue(comments(clip).isEmpty());
    }

    /** Opens the comments from the player page. */
    private static CommentsFragment comments(MainActivity activity) throws InterruptedException {
        // Taps the comment button on the resumed player page, then waits until a CommentsFragment
        // is resumed at any depth of the fragment tree.
        Clips.page(activity).requireView().findViewById(R.id.comment).performClick();
        Clips.until(() -> Clips.find(activity.getSupportFragmentManager(), CommentsFragment.class) != null);
        // Looked up again because the lambda cannot return the fragment it found.
        return Clips.find(activity.getSupportFragmentManager(), CommentsFragment.class);
    }

    private static RecyclerView stickers(Activity picker) {
        StickerPickerFragment page = Clips.find(((FragmentActivity) picker).getSupportFragmentManager(), StickerPickerFragment.class);
        // Gives null until the picker's fragment is resumed, so the launch check can poll without
        // failing early.
        return page == null ? null : page.requireView().findViewById(R.id.stickers);
    }

    /** The clip's comments on the server. */
    private static List<Comment> comments(Clip clip) {
        try {
            // Reads page 1 only; these tests make at most one comment per clip.
            return TestServer.api().getClipComments(clip.id, 1).execute().body().data;
        } catch (IOException e) {
            // Wrapped as unchecked because this runs inside BooleanSupplier lambdas passed to
            // Clips.until, which cannot throw IOException.
            throw new UncheckedIOException(e);
        }
    }
}
