// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.Set;

public class ListenerSet {
    public ListenerSet(Set<ListenerEntry<AdEventListener>> entries) {
    }
}
