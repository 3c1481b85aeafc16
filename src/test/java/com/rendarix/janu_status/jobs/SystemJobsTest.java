/*
 * Checks background and system behaviour through the running app: ad banners, push registration
 * and notifications, promotion dialogs, Play Core update and review requests, incoming links, and
 * removal of temporary upload files. One test server is shared by all tests, and test data is
 * added to it as rows before the app is launched. Link tests resolve an ACTION_VIEW intent against
 * the manifest and launch it, then wait for MainActivity to show a page other than the feed. The
 * helpers signIn, main, until, click, shown, run, texts, browse and start come from the static
 * import of Drive.
 */
package com.rendarix.janu_status.jobs;

import static com.rendarix.janu_status.jobs.Drive.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.pixplicity.easyprefs.library.Prefs;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.Screens;
import com.rendarix.janu_status.TestServer;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.SplashActivity;
import com.rendarix.janu_status.activities.UploadActivity;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.fragments.NotificationsFragment;
import com.rendarix.janu_status.fragments.PlayerTabsFragment;
import com.rendarix.janu_status.services.MessagingService;

import app.ui.PromotionsDialogFragment;

import events.ThreadEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import server.Rows;
import server.Server;

/** The background and system jobs: ads, push, promotions, Play Core, links, temporary media. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
    /**
     * Base of every link these tests build, served by the test server.
     */
    private static final String LINKS = "http://127.0.0.1:8080/links/";
    private static Server server;
    /**
     * Filled by onThreadEvent only while this test object is registered with EventBus.
     */
    private final List<Integer> threadEvents = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Subscribe
    public void onThreadEvent(ThreadEvent event) {
        threadEvents.add(event.threadId);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A link opened from outside, as Android hands it on: to the activity whose intent filter takes it. */
    private static Intent view(String link) {
        // Sets the same two first-run flags that the banner test sets before launching the splash
        // screen.
        Prefs.putBoolean("intro_shown", true);
        Prefs.putBoolean("languages_offered", true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // The target class is whatever the package manager resolves for the browsable intent, so
        // the manifest's intent filters decide it, and the next line requires that to be
        // SplashActivity.
        view.setClassName(app(), app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        assertEquals(SplashActivity.class.getName(), view.getComponent().getClassName());
        return view;
    }

    private static Activity open(String link) throws Exception {
        // Link launches end only once MainActivity shows a fragment and that fragment is not
        // PlayerTabsFragment, meaning the link moved it off the feed.
        return Screens.launch(view(link), 10_000, activity -> activity instanceof MainActivity && shown((MainActivity) activity) != null
                && !(shown((MainActivity) activity) instanceof PlayerTabsFragment));
    }

    @Test
    public void customBannersFillTheMainAndNotificationsSlots() throws Exception {
        for (String location : new String[]{"main", "notifications"}) {
            // Ids come from the location's length, "main" giving 4 and "notifications" 13, so the
            // two rows get different ids.
            Rows.add(server, "advertisements", Map.of("id", location.length(), "location", location, "type", "banner",
                    "network", "custom", "image", Rows.image(server), "link", LINKS + "users?user=1"));
        }
        signIn("ad watcher");
        Prefs.putBoolean("intro_shown", true);
        Prefs.putBoolean("languages_offered", true);
        MainActivity main = (MainActivity) Screens.launch(new Intent(app(), SplashActivity.class), 10_000,
                activity -> activity instanceof MainActivity);
        // Each slot must end up holding exactly one banner view.
        until(() -> ((ViewGroup) main.findViewById(R.id.toolbar).findViewById(R.id.banner)).getChildCount() == 1);

        click(main, R.id.notifications);
        until(() -> shown(main) instanceof NotificationsFragment
                && ((ViewGroup) shown(main).getView().findViewById(R.id.banner)).getChildCount() == 1);
    }

    @Test
    public void pushTokenRegistersTheDeviceOnceAndAMessageNotifies() throws Exception {
        int me = signIn("push user");
        main();
        // A device id of 0 is the default read when the app has not yet registered a device.
        until(() -> Prefs.getInt("device_id", 0) != 0);
        int device = Prefs.getInt("device_id", 0);
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), Rows.devices(server).get(device).get("push_token"));
        assertEquals(me, Rows.devices(server).get(device).get("user"));
        assertTrue(Prefs.getLong("fcm_token_synced_at", 0) > 0);

        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onNewToken("renewed token");
        // A renewed token must update the same device row: the stored device id stays the same and
        // this user still has exactly one device row.
        until(() -> "renewed token".equals(Rows.devices(server).get(device).get("push_token")));
        assertEquals(device, Prefs.getInt("device_id", 0));
        assertEquals(1, Rows.devices(server).values().stream().filter(row -> row.get("user").equals(me)).count());

        // The listener is registered only around the message, so threadEvents records just the
        // events it causes; "thread" "7" is expected to arrive as the single id 7.
        EventBus.getDefault().register(this);
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "New message")
                .addData("body", "Asha: hello").addData("start_uri", LINKS + "users?user=" + me).addData("thread", "7").build());
        EventBus.getDefault().unregister(this);
        // Exactly one notification is expected, on the app's channel and with the message title.
        List<Notification> posted = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app().getString(R.string.notification_channel_id), posted.get(0).getChannelId());
        assertEquals("New message", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Tapping it opens SplashActivity with the message's start_uri as an extra.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(LINKS + "users?user=" + me, opens.getStringExtra("start_uri"));
        assertEquals(List.of(7), threadEvents);
    }

    @Test
    public void newPromotionsPopUpOnce() throws Exception {
        Rows.add(server, "promotions", Map.of("id", 1, "title", "Double credits weekend", "description", "Every pack counts twice.",
                "image", Rows.image(server), "created_at", Instant.now().minusSeconds(60).toString()));
        try {
            MainActivity main = main().get();
            until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PromotionsDialogFragment));
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PromotionsDialogFragment).findFirst().get();
            run(200);
            assertTrue(texts(dialog.getDialog().getWindow().getDecorView()).contains("Double credits weekend"));
            // Showing the dialog records a promotions_seen_until value above 0, and the second
            // launch below must then show no dialog.
            assertTrue(Prefs.getLong("promotions_seen_until", 0) > 0);

            MainActivity again = main().get();
            run(500);
            assertFalse(again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PromotionsDialogFragment));
        } finally {
            // Removing the promotion in finally keeps its dialog out of later tests even when an
            // assertion fails.
            Rows.clear(server, "promotions");
        }
    }

    private static List<String> playCoreLog() {
        return ShadowLog.getLogsForTag("PlayCore").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void updateIsCheckedOnStartAndNoPlayStoreLeavesTheAppRunning() throws Exception {
        MainActivity main = main().get();
        // Asked on start and on resume; Play Core answers API_NOT_AVAILABLE (-9): there is no Play Store.
        assertEquals(playCoreLog().toString(), 2, playCoreLog().stream().filter(msg -> msg.endsWith("AppUpdateService : onError(-9)")).count());
        // No Play Store page or other activity is started, and the main screen is not finishing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void reviewIsAskedAtTheFifthLaunchAndNoPlayStoreLeavesTheAppRunning() throws Exception {
        // Two launches take the count from REVIEW_LAUNCH - 2 to REVIEW_LAUNCH, so a review is
        // asked on the second launch and not on the first.
        Prefs.putInt("launch_count", MainActivity.REVIEW_LAUNCH - 2);
        main();
        assertFalse(playCoreLog().toString(), playCoreLog().stream().anyMatch(msg -> msg.contains("requestInAppReview")));
        MainActivity main = main().get();
        assertEquals(MainActivity.REVIEW_LAUNCH, Prefs.getInt("launch_count", 0));
        assertTrue(playCoreLog().toString(), playCoreLog().stream().anyMatch(msg -> msg.contains("requestInAppReview")));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void sharedClipLinkOpensTheClipAndItsPages() throws Exception {
        signIn("link author");
        Clip clip = TestServer.postClip("Lights over the bay");
        String link = LINKS + "clips?clip=" + clip.id + "&package=" + app().getPackageName();
        // The short link carries the full clip link, URI-encoded, as its link parameter.
        String shortLink = LINKS + "share?link=" + Uri.encode(link);
        // In a browser without the app: the short link goes on to the clip's page.
        String[] answer = browse(shortLink, "GET");
        assertEquals("302", answer[0]);
        assertEquals(link, answer[1]);
        assertTrue(browse(link, "GET")[2].contains("Lights over the bay"));

        // With the app installed, the same short link opens the clip inside it.
        Activity screen = open(shortLink);
        until(() -> Screens.visibleTexts(screen).contains("Lights over the bay"));
    }

    @Test
    public void profileLinkOpensTheProfileAndALinkOfAnotherShapeStaysOnTheFeed() throws Exception {
        int user = signIn("linked user");
        String username = TestServer.api().getProfile().execute().body().data.username;
        assertTrue(browse(LINKS + "users?user=" + user, "GET")[2].contains("@" + username));
        Activity screen = open(LINKS + "users?user=" + user + "&package=" + app().getPackageName());
        until(() -> Screens.visibleTexts(screen).contains("@" + username));

        // A hashtags link is a shape the app does not route, so after a pause the shown page must
        // still be the feed.
        MainActivity main = (MainActivity) Screens.launch(view(LINKS + "hashtags?name=dance"), 10_000,
                activity -> activity instanceof MainActivity);
        run(500);
        Fragment feed = shown(main);
        assertTrue(String.valueOf(feed), feed instanceof PlayerTabsFragment);
    }

    @Test
    public void leavingTheUploadScreenDeletesItsTemporaryVideo() throws Exception {
        signIn("uploader");
        File video = new File(app().getCacheDir(), "trimmed.mp4");
        // ffmpeg must be on the path: it writes a one-second blue 160x120 video into the cache
        // directory, and a non-zero exit fails the test.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=blue:s=160x120:d=1",
                "-pix_fmt", "yuv420p", video.getPath()).inheritIO().start().waitFor());
        ActivityController<UploadActivity> upload = start(UploadActivity.class,
                new Intent(app(), UploadActivity.class).putExtra("video", video.getPath()));
        assertTrue(video.exists());
        upload.get().onBackPressed();
        // The activity is taken through pause, stop and destroy after Back, and the file must be
        // gone by the end of that.
        upload.pause().stop().destroy();
        assertFalse(video.exists());
    }
}
