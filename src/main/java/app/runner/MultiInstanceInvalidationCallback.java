/*
 * Binder interface through which the invalidation service tells a client that tables changed.
 * asInterface returns the local object when the binder lives in this process, and otherwise wraps
 * the binder in a proxy that sends the table names as a one-way transaction.
 */
package app.runner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationCallback extends IInterface {
    void onInvalidated(String[] tables) throws RemoteException;

    public static abstract class Stub extends Binder implements MultiInstanceInvalidationCallback {
        // Read when the remote side does not handle a transaction.
        public static final int TRANSACT_FAILED;

        static {
            TRANSACT_FAILED = 0;
        }

        public static MultiInstanceInvalidationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // The descriptor must match the token the receiving side enforces, or the call is
            // rejected.
            IInterface iin = obj.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            if (iin != null && iin instanceof MultiInstanceInvalidationCallback) {
                return (MultiInstanceInvalidationCallback) iin;
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements MultiInstanceInvalidationCallback {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onInvalidated(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    data.writeStringArray(tables);
                    // FLAG_ONEWAY makes the call return without waiting, which is why no reply
                    // parcel is passed.
                    boolean handled = remote.transact(Stub.TRANSACTION_onInvalidation, data, null,
                            IBinder.FLAG_ONEWAY);
                    if (!handled) {
                        int failed = Stub.TRANSACT_FAILED;
                    }
                } finally {
                    // Recycling in finally returns the parcel to the pool even if transact throws.
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

        /**
         * The first user transaction code; the receiving stub must dispatch on the same value.
         */
        private static final int TRANSACTION_onInvalidation = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
