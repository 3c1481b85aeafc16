package com.rendarix.janu_status;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import app.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.Server;

/**
 * Starts the program under Robolectric, as Android starts it: the server replacement, then the
 * app from its launcher activity, following the screens it opens. Prints what the start left
 * behind and the texts of the screen it ends on, and draws that screen into a PNG file
 * (-Dscreenshot=..., target/start-screen.png by default). Run by the README's start command
 * (mvn ... -Dtest=Start); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Server server = TestServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Started " + app.getClass().getName() + " (" + app.getString(R.string.app_name) + ")");
            System.out.println("Server: " + MainApplication.services.get(ApiService.class).getProfile().request().url());
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            System.out.println("Notification channel: "
                    + manager.getNotificationChannel(app.getString(R.string.notification_channel_id)).getName());

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Screens.launch(launch, 8_000, activity -> false);
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : Screens.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            File file = new File(System.getProperty("screenshot", "target/start-screen.png"));
            Screens.screenshot(screen, file.getPath());
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
