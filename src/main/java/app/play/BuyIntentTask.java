package app.play;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Asks the billing service for a buy intent on whatever thread runs call(); RemoteException
 * reaches that caller.
 */
public final class BuyIntentTask implements Callable {
    public final BillingConnection billingClient;
    public final int progressiveProbabilityOfSite;
    public final Bundle propertyName;
    public final SkuDetails skuDetails;
    public final String skuType;

    public BuyIntentTask(BillingConnection billingClient, int progressiveProbabilityOfSite, SkuDetails skuDetails, String skuType, FlowParams flowParams, Bundle propertyName) {
        this.billingClient = billingClient;
        this.progressiveProbabilityOfSite = progressiveProbabilityOfSite;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.propertyName = propertyName;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws RemoteException {
        BillingConnection client = this.billingClient;
        // The package name comes from the client's context, and the fifth argument is always null.
        return client.service.requestBuyIntent(this.progressiveProbabilityOfSite, client.context.getPackageName(), this.skuDetails.getSku(), this.skuType, null, this.propertyName);
    }
}
