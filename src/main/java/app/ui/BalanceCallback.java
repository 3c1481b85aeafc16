/*
 * Retrofit callback that fills the wallet screen's balance text from a single wrapped Balance
 * response. Both outcomes dismiss the progress HUD it was given before doing anything else, and
 * they touch the fragment only while it is added. A response writes its balance into the
 * R.id.balance TextView, while a network failure shows the internet error toast.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Balance;
import com.rendarix.janu_status.data.models.Wrappers;
import com.rendarix.janu_status.fragments.WalletFragment;

public class BalanceCallback implements retrofit2.Callback<Wrappers.Single<Balance>> {

    public final com.kaopiz.kprogresshud.KProgressHUD progressHud;
    public final WalletFragment fragment;

    public BalanceCallback(WalletFragment fragment, com.kaopiz.kprogresshud.KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Single<Balance>> call, retrofit2.Response<Wrappers.Single<Balance>> response) {
        if (response != null) {
            int code = response.code();
        }
        // The HUD is dismissed before the attachment check, so it closes even when the fragment
        // has already left.
        progressHud.dismiss();

        if (fragment.isAdded()) {
            // The value stays 0 unless the response is successful, so an HTTP error shows "0"; a
            // body balance of 250 shows "250".
            int balance = 0;
            if (response != null && response.isSuccessful()) {
                Wrappers.Single<Balance> wrapper = response.body();
                Balance object = wrapper.data;
                balance = object.balance;
            }

            View view = fragment.getView();
            View balanceView = view.findViewById(R.id.balance);
            String text = "" + balance;
            TextView textView = (TextView) balanceView;
            textView.setText(text);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Single<Balance>> call, Throwable t) {
        progressHud.dismiss();
        if (fragment.isAdded()) {
            Context context = fragment.requireContext();
            Toast.makeText(context, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
