// Stand-in for a Play Billing internal that the recovered app/play copies use (not served); only the members they call.
package app.play;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public class BillingConnection {
    public Context context;
    public Service service;

    public interface Service {
        Bundle requestBuyIntent(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras)
                throws RemoteException;
    }
}
