// Stand-in for a Room internal that the recovered app/runner copies use (package-private in room-runtime);
// only the members they call.
package androidx.room;

import android.os.RemoteCallbackList;

import app.runner.MultiInstanceInvalidationCallback;
import app.runner.MultiInstanceInvalidationServiceStub;

import java.util.HashMap;
import java.util.Map;

public class MultiInstanceInvalidationService$b extends MultiInstanceInvalidationServiceStub {
    public final Service this$0 = new Service();

    public int t0(MultiInstanceInvalidationCallback callback, String name) {
        return 0;
    }

    public void m0(int clientId, String[] tables) {
    }

    public static class Service {
        public final Map<Integer, String> b = new HashMap<>();
        public final RemoteCallbackList<MultiInstanceInvalidationCallback> c = new RemoteCallbackList<>();
    }
}
