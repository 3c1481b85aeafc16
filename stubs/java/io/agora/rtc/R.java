// Stand-in for the Agora SDK's generated R class (the SDK is not served): in a built app a library's R
// holds the merged ids, so its app_name is the app's own.
package io.agora.rtc;

public final class R {
    public static final class string {
        public static final int app_name = com.rendarix.janu_status.R.string.app_name;
    }
}
