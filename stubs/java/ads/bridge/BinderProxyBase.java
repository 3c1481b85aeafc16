// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

public class BinderProxyBase {
    public BinderProxyBase(IBinder remote, String descriptor, int kind) {
    }

    public Parcel obtainRequest() {
        return Parcel.obtain();
    }

    /** The stand-in has no remote side: the reply is an empty parcel. */
    public Parcel transactAndReadReply(int code, Parcel request) {
        request.recycle();
        return Parcel.obtain();
    }
}
