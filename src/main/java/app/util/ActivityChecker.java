/*
 * Reports whether no activity matches an intent by asking the package manager for default-category
 * matches and testing for an empty list.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class ActivityChecker {

    public static boolean hasNoHandler(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
