// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package ads.bridge;

import android.os.RemoteException;

public interface RemoteMessageService {
    void postMessage(String message) throws RemoteException;
}
