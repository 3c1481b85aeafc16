/*
 * Binder interface with one call that hands back a context wrapped as a remote object.
 */
package ads.bridge;

import android.os.IInterface;

import wrapper.RemoteObject;

public interface ContextSource extends IInterface
{
    RemoteObject getWrappedContext();
}
