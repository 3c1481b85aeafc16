// Stand-in for a Room internal that the recovered app/runner copies use (the service's binder, package-private
// in room-runtime); only the members they call.
package androidx.room;

import android.os.RemoteCallbackList;

import app.runner.MultiInstanceInvalidationCallback;
import app.runner.MultiInstanceInvalidationServiceStub;

import java.util.HashMap;
import java.util.Map;

public class MultiInstanceInvalidationBinder extends MultiInstanceInvalidationServiceStub {
    public final Service service = new Service();

    public int registerCallback(MultiInstanceInvalidationCallback callback, String name) {
        return 0;
    }

    public void broadcastInvalidation(int clientId, String[] tables) {
    }

    public static class Service {
        public final Map<Integer, String> clientNames = new HashMap<>();
        public final RemoteCallbackList<MultiInstanceInvalidationCallback> callbackList = new RemoteCallbackList<>();
    }
}
