// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ReportParams {
    public final Map<String, String> defaults = new HashMap<>();
    public Executor executor;
}
