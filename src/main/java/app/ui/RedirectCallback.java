/*
 * Retrofit callback that opens PaymentActivity for a redirect URL returned by the server. Each
 * outcome dismisses the progress HUD first, and each acts on the fragment only while it is added.
 * A successful response launches the activity with the URL as intent data, an unsuccessful one
 * shows an unknown-error toast, and a network failure shows an internet-error toast.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.PaymentActivity;
import com.rendarix.janu_status.data.models.Redirect;
import com.rendarix.janu_status.data.models.Wrappers;
import com.rendarix.janu_status.fragments.WalletFragment;

public class RedirectCallback implements retrofit2.Callback<Wrappers.Single<Redirect>> {

    public final com.kaopiz.kprogresshud.KProgressHUD progressHud;
    public final WalletFragment fragment;

    public RedirectCallback(WalletFragment fragment, com.kaopiz.kprogresshud.KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Single<Redirect>> call, retrofit2.Response<Wrappers.Single<Redirect>> response) {
        if (response != null) {
            int code = response.code();
        }
        progressHud.dismiss();

        if (response != null && response.isSuccessful()) {
            // A successful response that arrives while the fragment is detached is dropped, and
            // the payment screen is not opened.
            if (fragment.isAdded()) {
                Wrappers.Single<Redirect> single = response.body();
                Redirect redirect = single.data;
                String url = redirect.redirect;
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, PaymentActivity.class);
                // Uri.parse does not validate its input, so the redirect string reaches
                // PaymentActivity as data exactly as received.
                Uri data = Uri.parse(url);
                intent.setData(data);
                fragment.startActivity(intent);
            }
        } else if (fragment.isAdded()) {
            Context context = fragment.requireContext();
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Single<Redirect>> call, Throwable t) {
        progressHud.dismiss();

        // requireContext throws when the fragment is detached, hence the isAdded check before each
        // toast.
        if (fragment.isAdded()) {
            Context context = fragment.requireContext();
            Toast.makeText(context, R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
