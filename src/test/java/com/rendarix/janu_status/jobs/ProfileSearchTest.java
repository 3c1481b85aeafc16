/*
 * Exercises discover, search, news, profiles, follows, blocking and the profile editor on a
 * Robolectric MainActivity against one test server for the class. Tests first build their data
 * through the API with user(), which signs in and sets a display name, so the account of the last
 * user() or signIn call is the one main() shows. UI helpers find views by their visible text or by
 * id, click them, and follow each click with a TestServer.await on an always-true condition.
 * Navigation is checked through the nav controller's current destination id, and server-side
 * effects are checked again through the API with seen() or getProfile().
 */
package com.rendarix.janu_status.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.fragments.NewsFragment;
import com.rendarix.janu_status.data.models.User;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.Rows;
import server.Server;

/** Discover, search, profiles, follows and the profile editor, each from where the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSearchTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // ---- helpers

    /** Signs in (or up) as the account, names it, and answers the user as the server has it. */
    private static User user(String account, String name) throws IOException {
        // Signing in first makes the profile update apply to this account.
        TestServer.signIn(account);
        // Only the name part is sent; every other argument is null and the map of extra parts is
        // empty.
        TestServer.api().updateProfile(null, null, null, text(name), null, null, null, null, null, new HashMap<>()).execute();
        // Returns the profile the server now holds, including the id and username that tests
        // compare against.
        return TestServer.api().getProfile().execute().body().data;
    }

    private static RequestBody text(String value) {
        // Wraps a string as a text/plain part for the multipart profile update.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /** The user the server has under the id, as the signed-in user sees it. */
    private static User seen(int id) throws IOException {
        // Shows the user as the signed-in account sees it, which is how followed and blocking are
        // read.
        return TestServer.api().getUser(id).execute().body().data;
    }

    /** The main screen of the signed-in user, once it has loaded that user. */
    private static MainActivity main() throws Exception {
        // setup runs the activity through create, start and resume. The wait then holds until the
        // view model has loaded the signed-in user.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.await(() -> activity.viewModel.user.getValue() != null);
        return activity;
    }

    private static void showsText(Activity activity, String text) throws InterruptedException {
        try {
            TestServer.await(() -> Screens.visibleTexts(activity).contains(text));
        } catch (AssertionError e) {
            // Rethrows with the texts that were visible, keeping the timed-out assertion as the
            // cause.
            throw new AssertionError("\"" + text + "\" not in " + Screens.visibleTexts(activity), e);
        }
    }

    /** The shown view under the root whose text is the text. */
    private static View withText(View root, String text) {
        // Hidden subtrees are skipped entirely. The search is depth-first in child order, and the
        // full text must match exactly.
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with the text, or its row (the nearest clickable parent). */
    private static void clickText(Activity activity, String text) throws InterruptedException {
        // Waits for the text first, so withText finds it.
        showsText(activity, text);
        View view = withText(activity.getWindow().getDecorView(), text);
        // Climbs from the text view to the nearest ancestor that has a click listener, which for
        // list items is the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestServer.await(() -> true);
    }

    private static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        TestServer.await(() -> true);
    }

    private static void clickDialogButton(int which) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        TestServer.await(() -> true);
    }

    /** Types the text at the field's cursor, as a keyboard does. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.getText().insert(field.getSelectionEnd(), text);
    }

    private static EditText field(Activity activity, int id) {
        // Fields are found through their TextInputLayout, which wraps the EditText.
        return ((TextInputLayout) activity.findViewById(id)).getEditText();
    }

    private static int destination(MainActivity activity) {
        // The nav controller's current destination id, which the tests compare against fragment
        // ids.
        return activity.navController.getCurrentDestination().getId();
    }

    private static void await(MainActivity activity, int destination) throws InterruptedException {
        TestServer.await(() -> destination(activity) == destination);
    }

    /** The own profile's "Edit profile" entry of the profile's more sheet. */
    private static void openEditor(MainActivity activity) throws InterruptedException {
        // Opens the own profile and waits for the name, because the more sheet acts on the loaded
        // profile.
        click(activity, R.id.profile);
        showsText(activity, activity.viewModel.user.getValue().name);
        click(activity, R.id.header_more);
        withText(activity.findViewById(R.id.more_sheet), activity.getString(R.string.edit_label)).performClick();
        await(activity, R.id.fragment_edit_profile);
        // The name is awaited again so the editor's form has been filled from the profile before a
        // test changes it.
        showsText(activity, activity.viewModel.user.getValue().name);
    }

    // ---- C. discover and search

    @Test
    public void discoverShowsTheChallengeAndSectionsAndPlaysASectionClip() throws Exception {
        // The dancer posts a "#dance" clip; the viewer then signs in and becomes the account the
        // app shows.
        user("dancer", "Dee Dancer");
        TestServer.postClip("Moves #dance");
        user("discover viewer", "Vic Viewer");
        MainActivity activity = main();

        click(activity, R.id.discover);
        showsText(activity, "Dance");
        TestServer.await(() -> activity.findViewById(R.id.challenges).isShown());
        RecyclerView sections = activity.findViewById(R.id.sections);
        // Takes the first section's clip row, expected to be the dance section, with exactly the
        // one clip.
        RecyclerView danceClips = sections.getChildAt(0).findViewById(R.id.clips);
        TestServer.await(() -> danceClips.getChildCount() == 1);

        danceClips.getChildAt(0).performClick();
        // Tapping a section clip must open the player slider.
        await(activity, R.id.fragment_player_slider);
    }

    @Test
    public void searchFindsAUserAndOpensTheProfile() throws Exception {
        // Meera is created first so that she exists; the searcher is signed in last and runs the
        // search.
        User meera = user("meera", "Meera Kapoor");
        user("searcher", "Sam Searcher");
        MainActivity activity = main();
        click(activity, R.id.discover);
        click(activity, R.id.header_more);
        await(activity, R.id.fragment_search);

        // The lowercase surname alone is expected to find "Meera Kapoor".
        field(activity, R.id.q).setText("kapoor");
        clickText(activity, "Meera Kapoor");
        await(activity, R.id.fragment_profile);
        showsText(activity, "@" + meera.username);
    }

    @Test
    public void searchWithNoMatchSaysNoUsersFound() throws Exception {
        user("nobody finder", "Nina Finder");
        MainActivity activity = main();
        click(activity, R.id.discover);
        click(activity, R.id.header_more);

        // A string matching no user must show the empty-result text.
        field(activity, R.id.q).setText("zzqxw");
        showsText(activity, "No users found.");
    }

    @Test
    public void searchFindsAHashtagAndShowsItsClips() throws Exception {
        user("early riser", "Rita Riser");
        TestServer.postClip("Morning #sunrise");
        user("tag searcher", "Tom Tagger");
        MainActivity activity = main();
        click(activity, R.id.discover);
        click(activity, R.id.header_more);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tab at index 1 switches the search to hashtags.
        tabs.getTabAt(1).view.performClick();
        // The prefix "sunri" is expected to offer the "sunrise" hashtag posted above.
        field(activity, R.id.q).setText("sunri");
        clickText(activity, "sunrise");
        await(activity, R.id.fragment_clip_grid);
        showsText(activity, "#sunrise");
        RecyclerView clips = activity.findViewById(R.id.clips);
        TestServer.await(() -> clips.getChildCount() == 1);
    }

    @Test
    public void pickingSuggestionsInsertsTheHashtagAndTheMention() throws Exception {
        User asha = user("asha mention", "Asha Mention");
        TestServer.postClip("Steps #dancefloor");
        user("bio writer", "Bea Writer");
        MainActivity activity = main();
        openEditor(activity);
        EditText bio = field(activity, R.id.bio);

        type(bio, "I love #dancef");
        // Picking replaces the partial "#dancef" with the full "#dancefloor".
        pickSuggestion("#dancefloor");
        assertEquals("I love #dancefloor", bio.getText().toString());
        type(bio, " with @asha");
        // The mention is picked by display name, but "@username" is what gets inserted.
        pickSuggestion(asha.name);
        assertEquals("I love #dancefloor with @" + asha.username, bio.getText().toString());
    }

    /** Clicks the row of the shown suggestion popup whose title is the text. */
    private static void pickSuggestion(String title) throws InterruptedException {
        // Takes the newest popup window the application has seen. The assertion fails if none has
        // appeared.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        // The popup may show before its rows load, so the test waits until it is showing and holds
        // the title.
        TestServer.await(() -> popup.isShowing() && withText(popup.getContentView(), title) != null);
        View row = withText(popup.getContentView(), title);
        ((View) row.getParent()).performClick();
        TestServer.await(() -> true);
    }

    @Test
    public void newsShowsArticlesAndOpensOne() throws Exception {
        // Adds twelve more sections, ids 3 to 14, so the chip row is long enough to scroll a chip
        // away and back.
        for (int id = 3; id <= 14; id++) {
            Rows.add(server, "article_sections", Map.of("id", id, "name", "Section " + id));
        }
        user("reader", "Rae Reader");
        MainActivity activity = main();
        click(activity, R.id.discover);
        // The back button on discover leads to the news screen.
        click(activity, R.id.header_back);
        await(activity, R.id.fragment_news);
        showsText(activity, "Tips");
        // A chosen section stays chosen when its chip scrolls away and back.
        RecyclerView chips = activity.findViewById(R.id.sections);
        // The first chip is expected to be section id 1, as the selection check below shows.
        chips.getChildAt(0).findViewById(R.id.chip).performClick();
        Screens.scrollAcrossAndBack(chips);
        assertEquals(List.of(1), ((NewsFragment) Drive.shown(activity)).viewModel.selectedSectionIds.getValue());
        // The list from before the choice goes while the chosen section's loads: wait for that one.
        TestServer.await(() -> !Screens.visibleTexts(activity).contains("Short clips") && Screens.visibleTexts(activity).contains("Welcome"));

        // Opening an article starts an ACTION_VIEW intent for the article's page on the server.
        clickText(activity, "Welcome");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.url() + "pages/articles/1", opened.getDataString());
    }

    // ---- D. profile and social

    @Test
    public void ownProfileShowsTheUserAndTheirClipsGrid() throws Exception {
        User me = user("profile owner", "Priya Owner");
        TestServer.postClip("My first clip");
        MainActivity activity = main();

        click(activity, R.id.profile);
        showsText(activity, "Priya Owner");
        showsText(activity, "@" + me.username);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The own profile shows four tabs.
        assertEquals(4, tabs.getTabCount());
        RecyclerView clips = activity.findViewById(R.id.pager).findViewById(R.id.clips);
        TestServer.await(() -> clips.getChildCount() == 1);
        // Scrolled up, the details give the grid the screen: its row shows.
        ((AppBarLayout) tabs.getParent()).setExpanded(false, false);
        TestServer.await(() -> true);
        Rect shown = new Rect();
        assertTrue(clips.getChildAt(0).getGlobalVisibleRect(shown));
        // More than half of the first grid row must be visible on screen. The rectangle is printed
        // if the check fails.
        assertTrue(shown.toString(), shown.height() > clips.getChildAt(0).getHeight() / 2);
    }

    @Test
    public void followAndUnfollowFromTheProfile() throws Exception {
        User ravi = user("ravi", "Ravi Follow");
        user("follower", "Fay Follower");
        MainActivity activity = main();
        // Opens another user's profile directly by id rather than through search.
        activity.showProfile(ravi.id);
        showsText(activity, "Ravi Follow");

        // The first tap follows, so the button reads "Unfollow". The server then reports followed
        // and a follower count of 1.
        click(activity, R.id.follow);
        showsText(activity, "Unfollow");
        assertTrue(seen(ravi.id).followed());
        assertEquals(1, seen(ravi.id).followersCount);

        // The second tap unfollows and switches the label back.
        click(activity, R.id.follow);
        showsText(activity, "Follow");
        assertFalse(seen(ravi.id).followed());
    }

    @Test
    public void followersListShowsFollowersAndFollowsFromARow() throws Exception {
        User kiran = user("kiran", "Kiran Rao");
        User star = user("star", "Sita Star");
        // Kiran signs in again so the follow is made as Kiran. The fan then signs in last to
        // browse.
        TestServer.signIn("kiran");
        TestServer.api().followUser(star.id).execute();
        user("fan", "Fabi Fan");
        MainActivity activity = main();
        activity.showProfile(star.id);
        showsText(activity, "Sita Star");

        click(activity, R.id.followers_count);
        await(activity, R.id.fragment_followers);
        showsText(activity, "Kiran Rao");
        // click uses activity.findViewById, which returns the first view with that id. Here that
        // is the follow button of Kiran's row.
        click(activity, R.id.follow);
        TestServer.await(() -> {
            try {
                // seen throws a checked IOException, so it is wrapped to fit inside the lambda.
                return seen(kiran.id).followed();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });

        activity.onBackPressed();
        await(activity, R.id.fragment_profile);
        click(activity, R.id.followed_count);
        // The profile is still Sita Star's, who follows no one, so the followed list is empty.
        showsText(activity, "Not following anyone yet.");
    }

    @Test
    public void blockAndUnblockFromTheChat() throws Exception {
        User bo = user("bo", "Bo Blocked");
        user("blocker", "Bea Blocker");
        MainActivity activity = main();
        activity.showProfile(bo.id);
        showsText(activity, "Bo Blocked");
        click(activity, R.id.chat);
        await(activity, R.id.fragment_messages);
        // The block toggle acts once the thread has loaded.
        MessagesFragment messages = (MessagesFragment) ChatUi.screen(activity);
        // The test waits for the thread, because blocking works only once the thread has loaded.
        TestServer.await(() -> messages.viewModel.thread.getValue() != null);

        click(activity, R.id.header_more);
        // The block is confirmed in a dialog; the banner and the server's blocking flag then show
        // it.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TextView banner = activity.findViewById(R.id.blocked);
        TestServer.await(() -> banner.isShown() && banner.getText().toString().startsWith("You have blocked this user."));
        assertTrue(seen(bo.id).blocking);

        // The banner's link unblocks, after asking.
        ((Spanned) banner.getText()).getSpans(0, banner.getText().length(), ClickableSpan.class)[0].onClick(banner);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.await(() -> !banner.isShown());
        assertFalse(seen(bo.id).blocking);
    }

    @Test
    public void editProfileSavesAndTheProfileShowsIt() throws Exception {
        user("editor", "Eli Editor");
        MainActivity activity = main();
        openEditor(activity);

        // Saving with header_more returns to the profile, which must show the new name and
        // username.
        field(activity, R.id.name).setText("Eli Renamed");
        field(activity, R.id.username).setText("eli_renamed");
        click(activity, R.id.header_more);
        await(activity, R.id.fragment_profile);
        showsText(activity, "Eli Renamed");
        showsText(activity, "@eli_renamed");
        // The server must hold the same values the screen shows.
        User saved = TestServer.api().getProfile().execute().body().data;
        assertEquals("Eli Renamed", saved.name);
        assertEquals("eli_renamed", saved.username);
    }

    @Test
    public void editProfileShowsServerErrorsUnderTheFields() throws Exception {
        TestServer.signIn("taken");
        // A first account claims "taken_name" as its username; the second editor then signs in.
        TestServer.api().updateProfile(null, text("taken_name"), null, null, null, null, null, null, null, new HashMap<>()).execute();
        user("second editor", "Sue Second");
        MainActivity activity = main();
        openEditor(activity);

        // An empty name and a taken username each produce a server error shown under its field.
        // The editor stays open, and the stored name is unchanged.
        field(activity, R.id.name).setText("");
        field(activity, R.id.username).setText("taken_name");
        click(activity, R.id.header_more);
        showsText(activity, "The username has already been taken.");
        showsText(activity, "The name field is required.");
        assertEquals(R.id.fragment_edit_profile, destination(activity));
        assertEquals("Sue Second", TestServer.api().getProfile().execute().body().data.name);
    }

    @Test
    public void changeAndRemoveTheProfilePhoto() throws Exception {
        user("photographer", "Pia Photo");
        MainActivity activity = main();
        openEditor(activity);

        // "Choose a photo": the cropper asks for a picture, crops it and hands it back.
        click(activity, R.id.photo);
        // Item 0 of the photo dialog is "Choose a photo"; item 1, used later, removes the photo.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult cropping = shadowOf(activity).getNextStartedActivityForResult();
        // Starts the cropper with the intent the editor launched. The cropper then asks for a
        // picture and receives the generated file.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropping.intent).setup().get();
        ShadowActivity.IntentForResult picking = shadowOf(cropper).getNextStartedActivityForResult();
        shadowOf(cropper).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(activity))));
        assertTrue(cropper.isFinishing());
        // Passes the cropper's result code and intent back to the editor, as the system would on
        // return.
        shadowOf(activity).receiveResult(cropping.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        click(activity, R.id.header_more);
        await(activity, R.id.fragment_profile);
        String photo = TestServer.api().getProfile().execute().body().data.photo;
        assertNotNull(photo);
        // The profile's drawee must show the URL the server now stores for the photo.
        TestServer.await(() -> photo.equals(shownImage(activity.findViewById(R.id.photo))));

        // "Remove photo": the server drops it, the editor shows none and the profile loads again.
        String placeholder = "res:/" + R.drawable.photo_placeholder;
        click(activity, R.id.header_more);
        withText(activity.findViewById(R.id.more_sheet), activity.getString(R.string.edit_label)).performClick();
        await(activity, R.id.fragment_edit_profile);
        // The editor must show the current photo before the remove option is used.
        TestServer.await(() -> photo.equals(shownImage(activity.findViewById(R.id.photo))));
        click(activity, R.id.photo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestServer.await(() -> placeholder.equals(shownImage(activity.findViewById(R.id.photo))));
        // After removal the server holds no photo, and both the editor and the reloaded profile
        // show the placeholder.
        assertNull(TestServer.api().getProfile().execute().body().data.photo);
        click(activity, R.id.header_back);
        await(activity, R.id.fragment_profile);
        TestServer.await(() -> placeholder.equals(shownImage(activity.findViewById(R.id.photo))));
    }

    /** The address of the image a drawee view shows (its image request's). */
    private static String shownImage(View view) {
        // Reads the request URI from the text form of the drawee's controller, taking everything
        // after "uri=" up to the next comma. Returns null if there is no such text.
        Matcher uri = Pattern.compile("uri=([^,]*),").matcher(String.valueOf(((SimpleDraweeView) view).getController()));
        return uri.find() ? uri.group(1) : null;
    }

    /** A picture file, as the gallery hands one back. */
    private static File picture(Activity activity) throws IOException {
        // An 80x60 bitmap filled with one colour, saved at full quality into the cache for the
        // cropper to load.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x1e, 0x88, 0xe5));
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void profilePhotoOpensFullScreen() throws Exception {
        TestServer.signIn("pictured");
        // Uploads a few bytes as an image/png part, so the profile has a photo without a full
        // image.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("photo", "me.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        TestServer.api().updateProfile(photo, null, null, text("Paro Pictured"), null, null, null, null, null, new HashMap<>()).execute();
        User pictured = TestServer.api().getProfile().execute().body().data;
        user("onlooker", "Oli Onlooker");
        MainActivity activity = main();
        activity.showProfile(pictured.id);
        showsText(activity, "Paro Pictured");

        click(activity, R.id.photo);
        // Tapping another user's photo opens the full-screen viewer, which shows their username.
        // Back returns to the profile.
        await(activity, R.id.fragment_photo_viewer);
        showsText(activity, "@" + pictured.username);
        click(activity, R.id.header_back);
        await(activity, R.id.fragment_profile);
    }
}
