// Stand-in for Play Billing's SkuDetails (billing is not served); only the members this project calls.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;
    /** The details as the store sent them, and parsed. */
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.json = new JSONObject(json);
        this.a = json;
        this.b = this.json;
    }

    /** The product id. */
    public String a() {
        return getSku();
    }

    /** The product type ("inapp" or "subs"). */
    public String b() {
        return json.optString("type");
    }

    /** The package the product belongs to ("" when not given). */
    public String c() {
        return json.optString("packageName");
    }

    public String getSku() {
        return json.optString("productId");
    }
}
