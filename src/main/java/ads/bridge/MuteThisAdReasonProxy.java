/*
 * Client-side binder proxy that fetches two strings from a remote object, each via its own
 * transaction code on the same interface descriptor.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

public final class MuteThisAdReasonProxy extends BinderProxyBase implements MuteThisAdReasonBinder {
    public MuteThisAdReasonProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IMuteThisAdReason", 0);
    }

    /**
     * Transaction 1 returns the reason and 2 the description; the reply is recycled after reading.
     */
    @Override
    public final String getReason() {
        Parcel data = transactAndReadReply(1, obtainRequest());
        String value = data.readString();
        data.recycle();
        return value;
    }

    @Override
    public final String getDescription() {
        Parcel data = transactAndReadReply(2, obtainRequest());
        String value = data.readString();
        data.recycle();
        return value;
    }
}
