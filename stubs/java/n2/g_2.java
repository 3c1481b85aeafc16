// Stand-in for Play Billing's PurchasesUpdatedListener (not served), under the machine-made name the
// recovered code uses: v0 = onPurchasesUpdated.
package n2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface g_2 {
    void v0(e_2 result, List<Purchase> purchases);
}
