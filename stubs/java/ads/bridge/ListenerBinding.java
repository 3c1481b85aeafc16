// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.concurrent.Executor;

public class ListenerBinding<T> {
    public ListenerBinding(AdListenerSet listeners, Executor executor) {
    }
}
