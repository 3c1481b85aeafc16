// Stand-in for a Play services location binder that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package app.bridge;

import android.os.IInterface;

public interface LocationService extends IInterface {
}
