// Stand-in for the Facebook SDK's Validate (not served). The SDK sets itself up here the first time it is needed (the real one
// does it from a content provider when the app starts).
package com.facebook.internal;

import android.content.Context;

public final class Validate {
    public static void sdkInitialized() {
        if (com.facebook.FacebookSdk.applicationContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app != null) {
                    com.facebook.FacebookSdk.sdkInitialize((Context) app);
                }
            } catch (ReflectiveOperationException e) {
                // left uninitialized: reported below
            }
        }
        if (com.facebook.FacebookSdk.applicationContext == null) {
            throw new com.facebook.FacebookException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
    }
}
