// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import android.os.Parcel;

import wrapper.RemoteObject;

public final class ParcelHelper {
    public static void writeInterface(Parcel parcel, RemoteObject value) {
    }
}
