/*
 * Tests conversations, messages, stickers and notifications between test accounts on a local
 * server, using the ChatUi helpers to sign in, open the main screen, tap views and wait. signIn
 * switches which account the API calls act as, so each test sets up data through the API under one
 * account and then signs in as the account whose screens it drives. Results are checked twice: on
 * screen through visible texts, and on the server by reading the thread as the other user. Push
 * messages, the sticker picker's result and dialogs are driven through Robolectric shadows rather
 * than real delivery.
 */
package com.rendarix.janu_status.jobs;

import static com.rendarix.janu_status.jobs.ChatUi.idle;
import static com.rendarix.janu_status.jobs.ChatUi.openMain;
import static com.rendarix.janu_status.jobs.ChatUi.screen;
import static com.rendarix.janu_status.jobs.ChatUi.signIn;
import static com.rendarix.janu_status.jobs.ChatUi.tap;
import static com.rendarix.janu_status.jobs.ChatUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;
import com.rendarix.janu_status.data.models.Message;
import com.rendarix.janu_status.data.models.Sticker;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.fragments.NotificationsFragment;
import com.rendarix.janu_status.fragments.ProfileFragment;
import com.rendarix.janu_status.fragments.ThreadsFragment;
import com.rendarix.janu_status.services.MessagingService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import app.api.ApiService;
import app.navigation.actions.ShowMessagesAction;
import server.Server;

/** Conversations, messages, stickers and notifications, between users on the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Not final, because one test stops the server and puts a newly started one here, which
     * stopServer then stops.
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

    private static ApiService api() {
        return TestServer.api();
    }

    /** The messages of a thread as its other user reads them, newest first. */
    private static List<Message> messagesSeenBy(String account, int thread) throws IOException {
        // This leaves the given account signed in, so a caller that goes on acting as its own user
        // has to sign in again.
        signIn(account);
        return api().getMessages(thread, 1).execute().body().data;
    }

    private static MessagesFragment thread(MainActivity activity) throws InterruptedException {
        // Waits until the shown screen is a MessagesFragment whose thread has loaded, so callers
        // can use threadId and send at once.
        waitFor(() -> screen(activity) instanceof MessagesFragment
                && ((MessagesFragment) screen(activity)).viewModel.thread.getValue() != null);
        return (MessagesFragment) screen(activity);
    }

    private static void send(MessagesFragment fragment, String text) throws InterruptedException {
        ((EditText) fragment.requireView().findViewById(R.id.input)).setText(text);
        tap(fragment.requireView().findViewById(R.id.composer), R.id.submit);
    }

    /** From the bottom bar: notifications, then their header's conversations button. */
    private static void openConversations(MainActivity activity) throws InterruptedException {
        tap(activity.findViewById(R.id.toolbar), R.id.notifications);
        waitFor(() -> screen(activity) instanceof NotificationsFragment);
        tap(screen(activity).requireView(), R.id.header_more);
        // At least one thread row must be laid out, since callers read the list or click its first
        // row.
        waitFor(() -> screen(activity) instanceof ThreadsFragment
                && ((RecyclerView) screen(activity).requireView().findViewById(R.id.threads)).getChildCount() > 0);
    }

    // Notifications header -> conversations, each with its user and latest message.
    @Test
    public void conversationsListTheThreadWithItsLatestMessage() throws Exception {
        // The friend is created first so the owner can open a thread with its id; the owner's
        // message is sent through the API.
        User friend = signIn("threads friend");
        signIn("threads owner");
        int thread = api().createThread(friend.id).execute().body().data.id;
        api().sendMessage(thread, "See you at noon").execute();

        MainActivity activity = openMain();
        openConversations(activity);

        List<String> texts = Screens.visibleTexts(activity);
        // texts.toString() as the message prints every visible text when the assertion fails.
        assertTrue(texts.toString(), texts.contains("Conversations"));
        assertTrue(texts.toString(), texts.contains("@" + friend.username));
        assertTrue(texts.toString(), texts.contains("See you at noon"));

        // A message that arrives while the list is shown (its push) refreshes it.
        signIn("threads friend");
        api().sendMessage(thread, "Make it one").execute();
        signIn("threads owner");
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("title", "New message").addData("thread", String.valueOf(thread)).build());
        waitFor(() -> Screens.visibleTexts(activity).contains("Make it one"));
    }

    // The profile's Message button opens the thread; what is sent there reaches the other user.
    @Test
    public void messageButtonOpensTheThreadAndTheMessageReachesTheOtherUser() throws Exception {
        User friend = signIn("chat friend");
        signIn("chat starter");
        MainActivity activity = openMain();
        // showProfile opens the friend's profile directly; the wait covers the profile user
        // loading.
        activity.showProfile(friend.id);
        waitFor(() -> screen(activity) instanceof ProfileFragment
                && ((ProfileFragment) screen(activity)).viewModel.profileUser.getValue() != null);
        tap(screen(activity).requireView(), R.id.chat);

        MessagesFragment fragment = thread(activity);
        assertTrue(Screens.visibleTexts(activity).contains("@" + friend.username));
        send(fragment, "Hi, nice clips!");
        waitFor(() -> Screens.visibleTexts(activity).contains("Hi, nice clips!"));

        // Read as the friend: exactly one message, the one sent here.
        List<Message> seen = messagesSeenBy("chat friend", fragment.threadId);
        assertEquals(1, seen.size());
        assertEquals("Hi, nice clips!", seen.get(0).body);
    }

    // The conversation's row opens the thread with the other user's message; a reply is sent and shown.
    @Test
    public void threadShowsTheOtherUsersMessageAndSendsAReply() throws Exception {
        User reader = signIn("reply reader");
        User writer = signIn("reply writer");
        int thread = api().createThread(reader.id).execute().body().data.id;
        api().sendMessage(thread, "Are you coming?").execute();
        signIn("reply reader");

        MainActivity activity = openMain();
        openConversations(activity);
        ((RecyclerView) screen(activity).requireView().findViewById(R.id.threads)).getChildAt(0).performClick();
        MessagesFragment fragment = thread(activity);
        assertEquals(thread, fragment.threadId);
        waitFor(() -> Screens.visibleTexts(activity).contains("Are you coming?"));
        assertTrue(Screens.visibleTexts(activity).contains("@" + writer.username));
        send(fragment, "Yes, on my way");
        waitFor(() -> Screens.visibleTexts(activity).contains("Yes, on my way"));

        assertEquals("", ((EditText) fragment.requireView().findViewById(R.id.input)).getText().toString());
        // Sending marks the main view model's thread list as stale.
        assertTrue(activity.viewModel.threadsStale);
        // Messages come newest first, so the reply is the first one the writer sees.
        assertEquals("Yes, on my way", messagesSeenBy("reply writer", thread).get(0).body);

        // Sent while the server can't be reached: the user is told so.
        server.stop();
        try {
            send(fragment, "Still there?");
            waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.error_internet)));
        } finally {
            server = TestServer.start();
        }
    }

    // The thread's sticker button opens the picker; the sticker picked is sent.
    @Test
    public void pickedStickerIsSentAsAMessage() throws Exception {
        User friend = signIn("sticker friend");
        signIn("sticker sender");
        int thread = api().createThread(friend.id).execute().body().data.id;
        MainActivity activity = openMain();
        // The thread is opened by navigating to it directly instead of going through the
        // conversations list.
        activity.getNavController().navigate(new ShowMessagesAction("@" + friend.username, thread, null));
        MessagesFragment fragment = thread(activity);
        tap(fragment.requireView().findViewById(R.id.composer), R.id.sticker);

        // The sticker button starts the picker for a result; the test runs the picker itself and
        // hands its answer back to the main activity.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StickerPickerActivity.class.getName(), request.intent.getComponent().getClassName());
        Intent picked = pickSticker(request.intent, 0);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        // The thread then holds exactly one row, and that row shows a sticker.
        waitFor(() -> {
            RecyclerView rows = fragment.requireView().findViewById(R.id.messages);
            return rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.sticker).isShown();
        });

        Message sent = messagesSeenBy("sticker friend", thread).get(0);
        assertNotNull(sent.sticker);
        // The server's sticker must match the one the picker put in its result.
        assertEquals(((Sticker) picked.getParcelableExtra("sticker")).id, sent.sticker.id);
    }

    /** Opens the sticker picker, shows the tab, and taps its first sticker; answers the picker's result. */
    private static Intent pickSticker(Intent intent, int tab) throws Exception {
        // Launches the picker, waiting up to 5_000 until it has at least one section tab.
        StickerPickerActivity picker = (StickerPickerActivity) Screens.launch(intent, 5_000,
                a -> ((TabLayout) a.findViewById(R.id.tabs)).getTabCount() > 0);
        ((TabLayout) picker.findViewById(R.id.tabs)).getTabAt(tab).select();
        // The page of the chosen tab may not be laid out yet, so null and an empty list are waited
        // out.
        waitFor(() -> stickers(picker) != null && stickers(picker).getChildCount() > 0);
        stickers(picker).getChildAt(0).performClick();
        idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    private static RecyclerView stickers(StickerPickerActivity picker) {
        ViewPager2 pager = picker.findViewById(R.id.pager);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the current page's
        // view is looked up there by position.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View page = pages.getLayoutManager().findViewByPosition(pager.getCurrentItem());
        // Null when the current page has no view yet.
        return page == null ? null : page.findViewById(R.id.stickers);
    }

    // The picker shows the sticker sections as tabs and answers the sticker tapped in one.
    @Test
    public void stickerPickerShowsSectionsAndAnswersTheTappedSticker() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StickerPickerActivity.class);
        // Tab 1 is the second section; its first sticker is expected.
        Intent picked = pickSticker(intent, 1);

        Sticker sticker = picked.getParcelableExtra("sticker");
        assertEquals(3, sticker.id); // "Blue", the first of the second section ("Cool")
    }

    // Deleting an own message asks first, then the message leaves the screen and the server.
    @Test
    public void deletedMessageLeavesTheThread() throws Exception {
        User friend = signIn("delete friend");
        signIn("delete sender");
        // Two messages are sent; on screen the older one, "Oops, wrong chat", sits at position 1.
        int thread = api().createThread(friend.id).execute().body().data.id;
        api().sendMessage(thread, "Oops, wrong chat").execute();
        api().sendMessage(thread, "Hello there").execute();

        MainActivity activity = openMain();
        activity.getNavController().navigate(new ShowMessagesAction("@" + friend.username, thread, null));
        MessagesFragment fragment = thread(activity);
        waitFor(() -> Screens.visibleTexts(activity).contains("Oops, wrong chat"));
        RecyclerView rows = fragment.requireView().findViewById(R.id.messages);
        View row = rows.getLayoutManager().findViewByPosition(1);
        assertEquals("Oops, wrong chat", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // Deleting asks first; the positive button of the dialog confirms.
        tap(row, R.id.delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is loaded again: the other message comes back, the deleted one does not.
        waitFor(() -> Screens.visibleTexts(activity).contains("Hello there")
                && !Screens.visibleTexts(activity).contains("Oops, wrong chat"));

        // Read as the friend: only the other message is left on the server.
        List<Message> left = messagesSeenBy("delete friend", thread);
        assertEquals(1, left.size());
        assertEquals("Hello there", left.get(0).body);
    }

    // The badge counts unread notifications; the list shows them and clears the badge.
    @Test
    public void notificationsShowWithTheUnreadBadgeUntilSeen() throws Exception {
        User reader = signIn("badge reader");
        // The fan follows the reader and then messages it, which makes two unread notifications,
        // so the badge reads 2.
        User fan = signIn("badge fan");
        api().followUser(reader.id).execute();
        int thread = api().createThread(reader.id).execute().body().data.id;
        api().sendMessage(thread, "Hello!").execute();
        signIn("badge reader");

        MainActivity activity = openMain();
        TextView badge = activity.findViewById(R.id.badge);
        waitFor(() -> badge.isShown());
        assertEquals("2", badge.getText().toString());

        tap(activity.findViewById(R.id.toolbar), R.id.notifications);
        waitFor(() -> Screens.visibleTexts(activity).stream().anyMatch(t -> t.contains("sent you a message.")));
        List<String> texts = Screens.visibleTexts(activity);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith(fan.name) && t.contains("follow")));
        // Opening the list hides the badge, and the server's unread count drops to 0.
        waitFor(() -> !badge.isShown());
        assertEquals(0, api().getUnreadNotifications().execute().body().count);
    }

    // Error paths: an empty message is not sent; a user who blocked you can't be messaged (toast).
    @Test
    public void emptyMessageIsNotSentAndABlockerCantBeMessaged() throws Exception {
        // The blocker blocks the sender, while the sender's thread is with a third, unblocked
        // friend.
        User sender = signIn("blocked sender");
        User blocker = signIn("strict blocker");
        api().blockUser(sender.id).execute();
        User friend = signIn("quiet friend");
        signIn("blocked sender");
        int thread = api().createThread(friend.id).execute().body().data.id;

        MainActivity activity = openMain();
        activity.getNavController().navigate(new ShowMessagesAction("@" + friend.username, thread, null));
        MessagesFragment fragment = thread(activity);
        // The empty send adds nothing: only "Still there?" reaches the server, so the friend sees
        // one message.
        send(fragment, "");
        send(fragment, "Still there?");
        waitFor(() -> Screens.visibleTexts(activity).contains("Still there?"));
        assertEquals(1, messagesSeenBy("quiet friend", thread).size());

        // messagesSeenBy left the friend signed in, so the sender signs in again.
        signIn("blocked sender");
        activity.showProfile(blocker.id);
        waitFor(() -> screen(activity) instanceof ProfileFragment
                && ((ProfileFragment) screen(activity)).viewModel.profileUser.getValue() != null);
        tap(screen(activity).requireView(), R.id.chat);
        // Chat with a user who blocked you shows the blocked toast, stays on the profile and
        // creates no thread.
        assertEquals(activity.getString(R.string.message_blocked), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof ProfileFragment);
        assertTrue(api().getThreads(1).execute().body().data.stream().noneMatch(t -> t.user.id == blocker.id));

        // A user the sender blocks: chat asks to unblock first, and opens nothing.
        User ignored = signIn("ignored one");
        signIn("blocked sender");
        api().blockUser(ignored.id).execute();
        activity.showProfile(ignored.id);
        // The wait also checks the profile id, since the blocker's profile is still showing from
        // before.
        waitFor(() -> screen(activity) instanceof ProfileFragment && ((ProfileFragment) screen(activity)).viewModel.profileUser.getValue() != null
                && ((ProfileFragment) screen(activity)).viewModel.profileUser.getValue().id == ignored.id);
        ProfileFragment profile = (ProfileFragment) screen(activity);
        tap(profile.requireView(), R.id.chat);
        // When the sender is the one blocking, chat asks to unblock first.
        assertEquals(activity.getString(R.string.confirmation_unblock_user), Ui.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the user is unblocked, but the same profile stays shown and no thread
        // is created.
        waitFor(() -> !profile.viewModel.profileUser.getValue().blocking);
        assertSame(profile, screen(activity));
        assertTrue(api().getThreads(1).execute().body().data.stream().noneMatch(t -> t.user.id == ignored.id));
    }
}
