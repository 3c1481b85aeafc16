// Stand-in for a Play Billing internal that the recovered app/play copies use (not served); only the members they call.
// It is the connected side of the billing client (n2.b_2), so it is one of the client's classes.
package app.play;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

public abstract class BillingConnection extends n2.a_2 {
    public Context context;
    public Service service;

    public interface Service {
        Bundle requestBuyIntent(int apiVersion, String packageName, String sku, String type, String payload, Bundle extras)
                throws RemoteException;
    }
}
