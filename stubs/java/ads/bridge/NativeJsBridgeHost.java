// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.Map;

public class NativeJsBridgeHost {
    public Messenger messenger;

    public interface Messenger {
        void send(String method, Map<String, ?> message);
    }
}
