// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not usable here, see FirebaseMessaging):
// a plain service whose two callbacks the app overrides. Nothing calls them by itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    /** A message arrived. */
    public void onMessageReceived(@NonNull RemoteMessage message) {
    }

    /** The push token changed. */
    public void onNewToken(@NonNull String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
