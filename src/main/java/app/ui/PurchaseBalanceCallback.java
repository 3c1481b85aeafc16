/*
 * Retrofit callback for a balance request made after a purchase, holding the purchase, the wallet
 * fragment and its progress HUD. A successful response goes on to a request on the fragment's
 * billing client, built from the purchase. An unsuccessful response shows an unknown-error toast
 * if the fragment is added, and a network failure only dismisses the HUD.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import app.billing.PurchaseConsumedListener;

import com.android.billingclient.api.Purchase;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Balance;
import com.rendarix.janu_status.data.models.Wrappers;
import com.rendarix.janu_status.fragments.WalletFragment;

import java.util.concurrent.Future;

public class PurchaseBalanceCallback implements retrofit2.Callback<Wrappers.Single<Balance>> {

    public final Purchase purchase;
    public final com.kaopiz.kprogresshud.KProgressHUD progressHud;
    public final WalletFragment fragment;

    public PurchaseBalanceCallback(WalletFragment fragment, com.kaopiz.kprogresshud.KProgressHUD progressHud, Purchase purchase) {
        this.fragment = fragment;
        this.progressHud = progressHud;
        this.purchase = purchase;
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Single<Balance>> call, retrofit2.Response<Wrappers.Single<Balance>> response) {
        if (response != null) {
            int code = response.code();
        }
        progressHud.dismiss();

        if (response != null && response.isSuccessful()) {
            // This value must be non-null; otherwise an IllegalArgumentException is thrown out of
            // onResponse, after the HUD has already been dismissed.
            String token = purchase.a();
            if (token == null) {
                throw (new IllegalArgumentException("Purchase token must be set"));
            }
            n2.f_2 params = new n2.f_2();
            // The params object carries the value read from the purchase, and it is passed to both
            // n2.r_2 and n2.u_2 together with the shared PurchaseConsumedListener.
            params.a = token;

            n2.e_2 result;
            n2.a_2 client = fragment.billingClient;
            PurchaseConsumedListener listener = PurchaseConsumedListener.INSTANCE;

            n2.b_2 client2 = (n2.b_2) client;
            // When client2.a() is false, nothing is submitted here and the listener is not passed
            // on.
            if (!client2.a()) {
                result = n2.l_2.j;
            } else {
                Future<?> future = (Future<?>) client2.e(new n2.r_2(client2, params, listener), 30000L,
                        new n2.u_2(listener, params), client2.b());
                if (future == null) {
                    client2.d();
                }
            }
        } else if (fragment.isAdded()) {
            Context context = fragment.requireContext();
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Single<Balance>> call, Throwable t) {
        progressHud.dismiss();
    }
}
