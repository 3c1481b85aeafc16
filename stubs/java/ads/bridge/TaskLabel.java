// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import com.google.android.gms.internal.ads.g2_2;

public class TaskLabel {
    public g2_2 primaryKey;
    public g2_2 secondaryKey;
    public String label;
}
