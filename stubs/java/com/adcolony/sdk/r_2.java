// Stand-in for an AdColony SDK internal (the SDK is not served); only the members this project calls.
package com.adcolony.sdk;

import app.view.bridge.JsonDict;

public class r_2 {
    public String a;
    public JsonDict b;

    public r_2(JsonDict payload) {
        this.b = payload;
    }

    public r_2(String type, int containerId, JsonDict payload) {
        this.a = type;
        this.b = payload;
    }

    /** Sends the message; the stand-in has no receiver. */
    public void b() {
    }
}
