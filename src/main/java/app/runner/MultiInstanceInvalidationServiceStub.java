/*
 * Server side of the invalidation service binder. onTransact reads each call's arguments in the
 * order the client writes them and hands registration, unregistration and broadcasts to
 * MultiInstanceInvalidationBinder. Registration returns a client id, which the client later sends
 * to unregister and broadcast.
 */
package app.runner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationBinder;

/**
 * Every handled call casts this to MultiInstanceInvalidationBinder, so only that subclass can
 * serve transactions.
 */
public abstract class MultiInstanceInvalidationServiceStub extends Binder implements IInterface {
    private static final String DESCRIPTOR = "androidx.room.IMultiInstanceInvalidationService";
    /**
     * The codes run consecutively from FIRST_CALL_TRANSACTION, and clients must use the same
     * numbering.
     */
    public static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
    public static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
    public static final int TRANSACTION_broadcastInvalidation = (IBinder.FIRST_CALL_TRANSACTION + 2);

    public MultiInstanceInvalidationServiceStub() {
        // Attaching the interface lets queryLocalInterface return this object in-process, so local
        // callers skip parceling.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = DESCRIPTOR;
        // Answers the descriptor query so the other side can check which interface it reached.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        } else if (code == TRANSACTION_registerCallback) {
            // enforceInterface rejects a parcel whose interface token differs from this
            // descriptor.
            data.enforceInterface(descriptor);
            MultiInstanceInvalidationCallback callback;
            callback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
            String name;
            name = data.readString();
            // Returns the id assigned by registerCallback, which the client later passes to unregister and
            // broadcast.
            int clientId = ((MultiInstanceInvalidationBinder) this).registerCallback(callback, name);
            reply.writeNoException();
            reply.writeInt(clientId);
            return true;
        } else if (code == TRANSACTION_unregisterCallback) {
            data.enforceInterface(descriptor);
            MultiInstanceInvalidationCallback callback;
            callback = MultiInstanceInvalidationCallback.Stub.asInterface(data.readStrongBinder());
            int clientId;
            clientId = data.readInt();
            MultiInstanceInvalidationBinder binder = (MultiInstanceInvalidationBinder) this;
            // Holding the callback list's lock makes the unregister and the name removal one step
            // for any code that locks the same list.
            synchronized (binder.service.callbackList) {
                binder.service.callbackList.unregister(callback);
                binder.service.clientNames.remove(Integer.valueOf(clientId));
            }
            reply.writeNoException();
            return true;
        } else if (code == TRANSACTION_broadcastInvalidation) {
            // Nothing is written to the reply for a broadcast.
            data.enforceInterface(descriptor);
            int clientId;
            clientId = data.readInt();
            String[] tables;
            tables = data.createStringArray();
            ((MultiInstanceInvalidationBinder) this).broadcastInvalidation(clientId, tables);
            return true;
        }
        // Unknown codes fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);

    }
}
