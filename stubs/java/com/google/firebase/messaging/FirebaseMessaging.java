// Stand-in for Firebase Cloud Messaging (firebase-messaging needs a configured Firebase project and Google's
// servers, neither of which is here); only the members this project calls. The push token is made once per
// process, and no message ever arrives by itself: a test or a run hands one to the app's service.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    public static a_2 n;

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** This install's push token. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
