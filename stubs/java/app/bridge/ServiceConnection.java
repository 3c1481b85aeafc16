// Stand-in for a Play services client connection that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package app.bridge;

import android.os.IInterface;

public class ServiceConnection {
    public boolean isConnected() {
        return false;
    }

    public IInterface getBinder() {
        return null;
    }
}
