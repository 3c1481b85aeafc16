// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import android.content.Context;

public final class AdsPolicy {
    public static final Setting<Boolean> INIT_STATUS_FLAG = new Setting<>();

    public static void init(Context context) {
    }
}
