// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import java.util.List;

public class ItemLists {
    public ItemLists(List<?> first, List<?> second, Object marker) {
    }
}
