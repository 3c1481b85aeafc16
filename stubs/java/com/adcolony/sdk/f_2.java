// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import app.view.bridge.AdRequestListener;

public class f_2 extends FrameLayout {
    public Object K;

    public f_2(Context context, r_2 message, AdRequestListener listener) {
        super(context);
    }

    public void setOmidManager(c0_2 manager) {
    }

    public y0_2 getWebView() {
        return null;
    }
}
