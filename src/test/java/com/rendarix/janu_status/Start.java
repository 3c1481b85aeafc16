package com.rendarix.janu_status;

import android.app.Application;
import android.app.NotificationManager;

import app.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program under Robolectric, as Android starts it, and prints what the start left
 * behind. Run by the README's start command (mvn ... -Dtest=Start); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getName() + " (" + app.getString(R.string.app_name) + ")");
        System.out.println("Server: " + MainApplication.services.get(ApiService.class).getProfile().request().url());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        System.out.println("Notification channel: "
                + manager.getNotificationChannel(app.getString(R.string.notification_channel_id)).getName());
    }
}
