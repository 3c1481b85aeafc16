// Stand-in for a Play Billing internal under the made-up name the recovered billing code uses (not served):
// asks the billing service for a buy intent with extra parameters.
package purchases;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class ExtraParamsBuyIntentTask implements Callable<Object> {
    private final PurchaseClientImpl client;
    private final int apiVersion;
    private final SkuDetails skuDetails;
    private final String skuType;
    private final Bundle extras;

    public ExtraParamsBuyIntentTask(PurchaseClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType,
            PurchaseFlowParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.skuDetails = skuDetails;
        this.skuType = skuType;
        this.extras = extras;
    }

    @Override
    public Object call() throws RemoteException {
        return client.service.requestBuyIntent(apiVersion, client.context.getPackageName(), skuDetails.getSku(), skuType, null, extras);
    }
}
