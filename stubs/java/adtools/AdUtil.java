// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package adtools;

import java.util.UUID;

public class AdUtil {
    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
