/*
 * Handles the reply to a login request that reports whether the account exists. On success it
 * records that flag, marks the code as sent and shows a toast. On a 422 it hands the error body to
 * the server activity for display, and on anything else it shows a connection error. The progress
 * dialog is dismissed on every path.
 */
package com.rendarix.janu_status.activities;

import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Exists;

import java.net.HttpURLConnection;

import retrofit2.Response;

import org.json.JSONObject;

public class PhoneLoginCallback implements retrofit2.Callback<Exists> {
    public final PhoneLoginServerActivity activity;
    public final com.kaopiz.kprogresshud.KProgressHUD progressDialog;

    public PhoneLoginCallback(final PhoneLoginServerActivity activity, final com.kaopiz.kprogresshud.KProgressHUD progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(retrofit2.Call<Exists> responseCall, Response<Exists> response) {
        // A value of -1 means no toast is shown; only the 200 branch and the fallback branch set a
        // message.
        var msgId = -1;
        final var code = response != null ? response.code() : -1;
        if (code == HttpURLConnection.HTTP_OK) {
            final var exists = response.body().exists;
            if (exists) {
                activity.viewModel.exists.postValue(true);
            } else {
                activity.viewModel.exists.postValue(false);
            }
            //Report status
            activity.viewModel.loading.postValue(true);
            msgId = R.string.login_otp_sent;
        } else if (code == 422) {
            // This branch leaves msgId at -1, so only the parsed field errors are shown; an
            // unreadable or non-JSON body is swallowed and nothing is shown.
            try { PhoneLoginServerActivity.showServerErrors(activity, new JSONObject(response.errorBody().string())); } catch (Exception ignored) {}
        } else { msgId = R.string.error_internet; }
        //Show message
        if (msgId != -1) Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(retrofit2.Call<Exists> responseCall, Throwable t) {
        //Show error
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
    }
}
