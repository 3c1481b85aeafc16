/*
 * Callback that holds a credit and the wallet fragment it belongs to. When the result's a field
 * equals 0, it asks the fragment to query SKU details for that credit; otherwise it shows a
 * connection error toast, but only if the fragment is still added.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Credit;
import com.rendarix.janu_status.fragments.WalletFragment;

public class BillingCreditCallback implements n2.c_2 {

    public final Credit credit;
    public final WalletFragment fragment;

    public BillingCreditCallback(WalletFragment fragment, Credit credit) {
        this.fragment = fragment;
        this.credit = credit;
    }

    @Override
    public void a(n2.e_2 result) {
        int code = result.a;
        if (result.a == 0) {
            fragment.querySkuDetails(credit);
        } else if (fragment.isAdded()) {
            Context context = fragment.requireContext();
            Toast.makeText(context, R.string.error_iab_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
