// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import android.content.Context;

import app.view.bridge.JsonDict;

import java.util.HashMap;
import java.util.Map;

public class m_2 {
    public final Object g = new Object();
    public final Map<String, Object> e = new HashMap<>();
    public final Map<String, f_2> f = new HashMap<>();
    public final Map<String, l_2> b = new HashMap<>();

    public void a(Context context, JsonDict info, String reason) {
    }

    public void c(l_2 container) {
    }

    public void d(String type, String id) {
    }
}
