// Stand-in for Play Billing's BillingFlowParams under the made-up name the recovered billing code uses (not served).
package purchases;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class PurchaseFlowParams extends app.play.FlowParams {
    public boolean packageNamePresent;
    public String accountId;
    public String obfuscatedProfileId;
    public String oldSkuPurchaseToken;
    public int prorationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchaseFlow;
}
