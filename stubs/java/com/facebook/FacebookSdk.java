// Stand-in for the Facebook SDK's FacebookSdk (com.facebook:facebook-login, not served): applicationId =
// the manifest's com.facebook.sdk.ApplicationId meta-data, if any; getAutoLogAppEventsEnabled() = whether
// app events are logged (never). It sets itself up when first needed (com.facebook.internal.Validate).
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {
    public static Context applicationContext;
    public static String applicationId;

    public static boolean getAutoLogAppEventsEnabled() {
        return false;
    }

    public static synchronized void sdkInitialize(Context context) {
        if (applicationContext != null) {
            return;
        }
        applicationContext = context.getApplicationContext();
        try {
            ApplicationInfo info = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object id = info.metaData.get("com.facebook.sdk.ApplicationId");
                applicationId = id == null ? null : id.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
    }
}
