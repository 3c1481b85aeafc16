// Stand-in for the Facebook SDK's FacebookSdk (com.facebook:facebook-login, not served), under the
// machine-made name the recovered login code uses: i = the application context, c = the application id
// (the manifest's com.facebook.sdk.ApplicationId meta-data, if any), a() = whether app events are logged
// (never). It sets itself up when first needed (com.facebook.internal.z_2).
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class d_2 {
    public static Context i;
    public static String c;

    public static boolean a() {
        return false;
    }

    public static synchronized void sdkInitialize(Context context) {
        if (i != null) {
            return;
        }
        i = context.getApplicationContext();
        try {
            ApplicationInfo info = i.getPackageManager().getApplicationInfo(i.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object id = info.metaData.get("com.facebook.sdk.ApplicationId");
                c = id == null ? null : id.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            c = null;
        }
    }
}
