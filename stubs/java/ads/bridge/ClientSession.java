// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import android.content.Context;

import com.google.android.gms.internal.ads.zzazn;

public class ClientSession {
    public ClientSession(Context context, zzazn config, String flag) {
    }
}
