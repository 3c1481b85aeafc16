// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import android.os.RemoteException;

import wrappers.Wrapper;

public class AdsService {
    public Object getAdapterStatus() throws RemoteException {
        return null;
    }

    public void setInitCallback(ServiceHolder.InitCallback callback) throws RemoteException {
    }

    public void setAdapterFactory(AdapterFactory factory) throws RemoteException {
    }

    public void initialize() throws RemoteException {
    }

    public void submit(String unused, Wrapper<?> task) throws RemoteException {
    }
}
