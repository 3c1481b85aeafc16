// Stand-in for Google Mobile Ads internals, which are not served; only the members this project calls.
package ads;

import android.content.Context;
import android.os.RemoteException;

import events.EventCallback;
import status.InitStatus;

import java.util.ArrayList;
import java.util.List;

public class ServiceHolder {
    private static final ServiceHolder INSTANCE = new ServiceHolder();

    public final Object lock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final List<EventCallback> listeners = new ArrayList<>();
    public AdsService service;
    public InitStatus status;

    public static ServiceHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores its argument and returns an empty InitStatus, whereas the Google Mobile Ads SDK
     * builds initialization status from the adapter statuses.
     */
    public static InitStatus toStatus(Object adapterStatus) {
        return new InitStatus();
    }

    public void bind(Context context) {
        if (service == null) {
            service = new AdsService();
        }
    }

    public String getVersionString() {
        return "stand-in";
    }

    public class InitCallback {
        public InitCallback(Object unused) {
        }
    }
}
