// Stand-in for a Google Mobile Ads SDK internal (the SDK is not served); only the members this project calls.
package wrapper;

import android.os.Binder;
import android.os.IBinder;

public class RemoteObjectHolder extends Binder implements RemoteObject {
    public final Object value;

    public RemoteObjectHolder(Object value) {
        this.value = value;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
