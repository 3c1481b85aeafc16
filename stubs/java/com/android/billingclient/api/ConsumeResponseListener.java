// Stand-in for Play Billing's ConsumeResponseListener (not served).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(n2.e_2 result, String purchaseToken);
}
