/*
 * Drives the main activity under Robolectric against a test server started once for the class.
 * Each test posts clips through the API with Clips.post, then opens the hashtag grid, the profile
 * grid or the player, taps cells, menu entries and description spans, and polls with Clips.until
 * until the screen and the server agree. The grid and holdsOnly helpers look at the RecyclerView
 * of whichever ClipGridFragment is resumed. holdsOnly also checks that fragment's PagedList, so a
 * test passes only once both the laid-out cells and the loaded data show the expected clips.
 */
package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.navigation.NavDestination;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.SeeMoreOrLessTextView;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.fragments.ClipGridFragment;
import com.rendarix.janu_status.fragments.ProfileFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import server.Server;

/** Clip grids, deleting one's own clip, and the links in a clip's description. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, below the profile's header there is room for its grid

public class ClipGridTest {
    /**
     * Shared by every test of the class; each test posts under account names and hashtags no other
     * test here uses, which keeps the cell counts it waits for exact.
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
    public void hashtagGridShowsTheTaggedClipsAndOpensTheTappedOne() throws Exception {
        // Both clips share an author, so only the hashtag filter can leave the untagged one out of
        // the grid.
        Clip tagged = Clips.post("grid author", "Evening #skyline");
        Clips.post("grid author", "Untagged noon");
        MainActivity activity = Clips.main();
        Bundle params = new Bundle();
        // The hashtag goes into the params without its '#', while the title passed to showClips
        // keeps it.
        params.putStringArrayList("hashtags", new ArrayList<>(Arrays.asList("skyline")));
        activity.showClips("#skyline", params);
        // Waits for exactly one cell; the untagged clip showing up as a second cell would keep
        // this waiting until the minute-long timeout fails the test.
        RecyclerView clips = grid(activity, 1);
        assertTrue(Clips.shows(activity, "#skyline"));
        clips.getChildAt(0).performClick();
        // The player loads asynchronously, so the test polls until a resumed PlayerFragment shows
        // the tapped clip's description before it compares ids.
        Clips.until(() -> Clips.page(activity) != null && Clips.shows(activity, "Evening #skyline"));
        assertEquals(tagged.id, Clips.page(activity).clip.id);
    }

    @Test
    public void deletedClipLeavesThePlayerAndTheGrid() throws Exception {
        // Posting leaves the app signed in as this author, so the profile tab shows the grid of
        // these two clips.
        Clip alpha = Clips.post("tidy author", "Own clip alpha");
        Clip beta = Clips.post("tidy author", "Own clip beta");
        MainActivity activity = Clips.main();
        activity.findViewById(R.id.profile).performClick();
        // Newest first: the older alpha is the second cell.
        grid(activity, 2).getChildAt(1).performClick();
        Clips.until(() -> Clips.page(activity) != null && Clips.page(activity).clip.id == alpha.id);
        // Opens the player page's more menu and picks the delete entry, whose title comes from the
        // app's string resources.
        Clips.more(activity, activity.getString(R.string.delete_label));
        Clips.confirm();
        // After the delete the player either closes or moves to another clip, so either outcome
        // ends the wait.
        Clips.until(() -> Clips.page(activity) == null || Clips.page(activity).clip.id != alpha.id);
        assertFalse(Clips.shows(activity, "Own clip alpha"));
        // The server is asked directly: a 404 for the clip shows the delete reached it, not only
        // the screen.
        assertEquals(404, TestServer.api().getClip(alpha.id).execute().code());
        activity.onBackPressed();
        // The grid loads again around the deleted clip: the clip that remains is shown.
        Clips.until(() -> holdsOnly(activity, beta));
        // So does a pull-to-refresh, with a list loaded anew.
        ClipGridFragment grid = Clips.find(activity.getSupportFragmentManager(), ClipGridFragment.class);
        // Kept so the reload can be told apart: the wait below compares by reference, so it needs
        // a new PagedList, not the same one refilled.
        PagedList<Clip> before = grid.viewModel.clipPages.getValue();
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which runs what a pull would without simulating the gesture.
        SwipeRefreshLayout swipe = grid.requireView().findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        Clips.until(() -> grid.viewModel.clipPages.getValue() != before && holdsOnly(activity, beta));
        // The cell left after the refresh still opens the remaining clip in the player.
        grid(activity, 1).getChildAt(0).performClick();
        Clips.until(() -> Clips.page(activity) != null && Clips.shows(activity, "Own clip beta"));
    }

    /** The grid on screen shows one cell, and its list holds just that clip. */
    private static boolean holdsOnly(MainActivity activity, Clip clip) {
        ClipGridFragment grid = Clips.find(activity.getSupportFragmentManager(), ClipGridFragment.class);
        // The laid-out cells are checked first: the list may already hold one clip while the
        // RecyclerView still shows cells from the earlier load.
        if (grid == null || ((RecyclerView) grid.requireView().findViewById(R.id.clips)).getChildCount() != 1) {
            return false;
        }
        PagedList<Clip> clips = grid.viewModel.clipPages.getValue();
        // A PagedList gives null for a placeholder that has not loaded, so such an item counts as
        // not showing the clip.
        return clips != null && clips.size() == 1 && clips.get(0) != null && clips.get(0).id == clip.id;
    }

    @Test
    public void descriptionLinksOpenTheHashtagAndTheMentionedProfileAndAnUnknownNameStays() throws Exception {
        // The friend posts a clip first so that the account exists on the server and its username
        // can go into the mention.
        Clip friend = Clips.post("tagged friend", "Hello");
        Clip clip = Clips.post("linking author", "Picnic #park with @" + friend.user.username + " and @nobody_here");
        MainActivity activity = Clips.player(clip);
        TextView description = Clips.page(activity).requireView().findViewById(R.id.description);

        // A name with no account must leave the player where it is: after a second of looper time
        // the destination is still the slider and the page still shows the same clip.
        tap(description, "@nobody_here");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        NavDestination player = activity.getNavController().getCurrentDestination();
        assertEquals(R.id.fragment_player_slider, player.getId());
        Clips.until(() -> Clips.page(activity) != null && Clips.page(activity).clip.id == clip.id);

        tap(description, "#park");
        // The hashtag grid holds one cell, the picnic clip itself, the only clip tagged #park.
        grid(activity, 1);
        assertTrue(Clips.shows(activity, "#park"));
        activity.onBackPressed();
        Clips.until(() -> Clips.page(activity) != null);

        // The description is looked up anew from the current page, because the page shown after
        // going back may not hold the view that was tapped before.
        tap(Clips.page(activity).requireView().findViewById(R.id.description), "@" + friend.user.username);
        Clips.until(() -> Clips.find(activity.getSupportFragmentManager(), ProfileFragment.class) != null
                && Clips.shows(activity, friend.user.name));
        // Opening the profile leaves no resumed PlayerFragment.
        assertNull(Clips.page(activity));
    }

    @Test
    public void aDescriptionOfShortLinesIsShownWholeOnceLaidOut() throws Exception {
        Clip clip = Clips.post("short lines author", "Hi\nall\nof\nyou\nhere");
        MainActivity activity = Clips.player(clip);
        SeeMoreOrLessTextView description = Clips.page(activity).requireView().findViewById(R.id.description);
        // Waits for a positive maxLength before reading the text, so the check sees the text after
        // any shortening has been applied.
        Clips.until(() -> description.maxLength > 0);
        // startsWith lets the view add text after the description; only the five lines must all be
        // there, in order.
        assertTrue(description.getText().toString().startsWith("Hi\nall\nof\nyou\nhere"));
    }

    /** Taps the linked part of the text, as LinkMovementMethod does. */
    private static void tap(TextView view, String part) {
        Spanned text = (Spanned) view.getText();
        // A part absent from the text leaves start at -1, and the test then fails either at
        // spans[0] or at the check below.
        int start = text.toString().indexOf(part);
        ClickableSpan[] spans = text.getSpans(start, start + part.length(), ClickableSpan.class);
        // The first span must cover exactly the part, so a span over more or less text than
        // "#park" fails here rather than at the click.
        assertEquals(part, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // No touch event is dispatched; the span's handler runs on the calling thread with the
        // TextView as its widget.
        spans[0].onClick(view);
    }

    /** The clip grid on screen, once it shows that many clips. */
    private static RecyclerView grid(MainActivity activity, int count) throws InterruptedException {
        // Polls until a resumed ClipGridFragment lays out exactly count cells; more cells than
        // count also keep it waiting until the timeout fails the test.
        Clips.until(() -> {
            ClipGridFragment grid = Clips.find(activity.getSupportFragmentManager(), ClipGridFragment.class);
            return grid != null && ((RecyclerView) grid.requireView().findViewById(R.id.clips)).getChildCount() == count;
        });
        // Looked up again after the wait, since the fragment found inside the lambda cannot be
        // returned from it.
        return Clips.find(activity.getSupportFragmentManager(), ClipGridFragment.class).requireView().findViewById(R.id.clips);
    }
}
