// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

import java.util.concurrent.ExecutorService;

public class v0_2 extends View {
    public int K;
    public int L;
    public int M;
    public int N;
    public float a;
    public boolean e0;
    public boolean c0;
    public View n0;
    public l_2 k0;
    public Object p0;
    public Object l0;
    public ExecutorService r0;

    public v0_2(Context context) {
        super(context);
    }

    /** Whether the message is addressed to this view. */
    public static boolean a(v0_2 view, r_2 message) {
        return false;
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
