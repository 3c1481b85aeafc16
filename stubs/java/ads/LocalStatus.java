// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import status.InitStatus;

public class LocalStatus extends InitStatus {
    public LocalStatus(ServiceHolder holder) {
    }
}
