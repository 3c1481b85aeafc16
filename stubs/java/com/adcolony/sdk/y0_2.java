// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

public class y0_2 extends View {
    public static boolean v0;
    public String K;
    public String G;
    public Object W;

    public y0_2(Context context) {
        super(context);
    }

    public void u() {
    }
}
