// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import java.util.HashMap;
import java.util.Map;

public class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();

    public final Map<Setting<Boolean>, Boolean> values = new HashMap<>();

    private AdsSettings() {
        values.put(AdsPolicy.INIT_STATUS_FLAG, Boolean.FALSE);
    }
}
