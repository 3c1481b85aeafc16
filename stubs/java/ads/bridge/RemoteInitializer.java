// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import wrapper.RemoteObject;

public interface RemoteInitializer {
    void initialize(RemoteObject context, String adUnit, String packageName);
}
