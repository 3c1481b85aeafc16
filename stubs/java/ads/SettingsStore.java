// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import android.content.Context;

public class SettingsStore {
    public static SettingsStore instance;

    public SettingsStore(int unused) {
    }

    public void load(Context context, Object unused) {
    }
}
