package app.billing;

import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Result of consuming a bought credit pack on Google Play. The server has already credited the
 * wallet (PurchaseBalanceCallback), so the outcome needs no handling.
 */
public final class PurchaseConsumedListener implements ConsumeResponseListener {

    public static final PurchaseConsumedListener INSTANCE = new PurchaseConsumedListener();

    @Override
    public void onConsumeResponse(n2.e_2 result, String purchaseToken) {
    }
}
