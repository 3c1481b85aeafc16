// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.List;
import java.util.Map;

public class ResourceLoader {
    public static int flags;

    public void handleResult(Map<?, ?> result, List<?> list, String name) {
    }
}
