/*
 * Handles the server's reply to a gift request that returns a Balance. onResponse always dismisses
 * the progress HUD first. On success it clears the activity's selected items, resets the count to
 * 0, reloads the paged list and toasts the gift-sent message. A 422 while the activity is in front
 * shows the first validation message from the error body. Other replies and network failures toast
 * a generic error.
 */
package com.rendarix.janu_status.activities;

import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.paging.DataSource;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Balance;
import com.rendarix.janu_status.data.models.Wrappers;

import retrofit2.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceGiftCallback implements retrofit2.Callback<Wrappers.Single<Balance>> {
    public final MainActivity activity;
    public final com.kaopiz.kprogresshud.KProgressHUD progressHud;

    public BalanceGiftCallback(MainActivity activity, com.kaopiz.kprogresshud.KProgressHUD progressHud) {
        this.activity = activity;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Single<Balance>> call, Response<Wrappers.Single<Balance>> response) {
        // 0 means no toast at the end; the 422 branch leaves it at 0 because it shows its own
        // toast.
        int message = 0;

        // A null response yields -1, so it can never match 422 and ends in the unknown-error
        // branch.
        int code = response != null ? response.code() : -1;

        // Dismissed before branching, so the HUD closes on every outcome of onResponse.
        progressHud.dismiss();

        if (response != null && response.isSuccessful()) {
            activity.viewModel.selectedItems.clear();
            activity.viewModel.selectedCount.setValue(0);

            // Invalidating the current source makes the paging library build a new one and reload;
            // a null value means no source exists yet, so nothing reloads.
            DataSource dataSource = activity.viewModel.factory.source.getValue();
            if (dataSource != null) dataSource.invalidate();

            message = R.string.gift_sent_message;
        } else if (code == 422 && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            // Reached only for a 422 while the activity is at least RESUMED; a 422 in any other
            // state falls through and shows the unknown-error toast.
            try {
                String content = response.errorBody().string();
                JSONObject json = new JSONObject(content);
                // Expected shape is {"errors":{"items":[...]}}; only items[0] is shown, and a body
                // missing either key shows nothing.
                if (json.has("errors")) {
                    json = json.getJSONObject("errors");
                    if (json.has("items")) {
                        JSONArray jsonErrors = json.getJSONArray("items");
                        Toast.makeText(activity, jsonErrors.getString(0), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Unparsable error body; nothing is shown
            }
        } else {
            message = R.string.error_unknown;
        }

        if (message != 0) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Single<Balance>> call, Throwable t) {
        progressHud.dismiss();
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
