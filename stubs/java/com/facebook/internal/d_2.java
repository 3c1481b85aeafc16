// Stand-in for the Facebook SDK's CallbackManagerImpl (not served), under the machine-made name the
// recovered login code uses: b = the callbacks registered for every manager, a_2 = a callback,
// b_2 = the request code offsets.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class d_2 implements CallbackManager {
    public static Map<Integer, a_2> b = new HashMap<>();
    private final Map<Integer, a_2> callbacks = new HashMap<>();

    public interface a_2 {
        boolean a(int resultCode, Intent data);
    }

    public enum b_2 {
        Login(0), Share(1);

        private final int offset;

        b_2(int offset) {
            this.offset = offset;
        }

        public int toRequestCode() {
            return 0xface + offset;
        }
    }

    public void a(int requestCode, a_2 callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        a_2 callback = callbacks.get(requestCode);
        if (callback == null) {
            synchronized (d_2.class) {
                callback = b.get(requestCode);
            }
        }
        return callback != null && callback.a(resultCode, data);
    }
}
