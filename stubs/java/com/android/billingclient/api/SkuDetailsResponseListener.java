// Stand-in for Play Billing's SkuDetailsResponseListener (not served); c = onSkuDetailsResponse, the name
// the recovered code calls it by.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void c(n2.e_2 result, List<SkuDetails> details);
}
