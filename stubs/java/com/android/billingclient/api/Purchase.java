// Stand-in for Play Billing's Purchase (not served); only the members this project calls. The stand-in
// billing client never makes one: only a test's own call hands one to the app.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String signature;
    /** The purchase as the store sent it, parsed. */
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.c = new JSONObject(json);
        this.signature = signature;
    }

    /** The purchase token. */
    public String a() {
        return c.optString("token", c.optString("purchaseToken"));
    }
}
