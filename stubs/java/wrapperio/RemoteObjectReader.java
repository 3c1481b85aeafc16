// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package wrapperio;

import android.os.Parcel;

import wrapper.RemoteObject;

public final class RemoteObjectReader {
    public static RemoteObject readFromReply(Parcel reply) {
        reply.recycle();
        return null;
    }
}
