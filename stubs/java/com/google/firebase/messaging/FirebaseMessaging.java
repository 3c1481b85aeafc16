// Stand-in for a Firebase Cloud Messaging internal that the recovered app/play copies use (not served); only the members they call.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    public static a_2 n;
}
