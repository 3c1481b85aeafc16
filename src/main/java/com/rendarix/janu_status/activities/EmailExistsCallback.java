/*
 * Handles the reply to an email lookup. A 200 publishes whether the user exists, marks the OTP as
 * sent in the login view model and toasts that the code was emailed. A 422 hands the parsed error
 * JSON to EmailLoginActivity.showErrors. Any other code, a null response or a network failure
 * toasts a connection error, and the HUD is dismissed last on every path.
 */
package com.rendarix.janu_status.activities;

import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Exists;

import retrofit2.Response;

import org.json.JSONObject;

public class EmailExistsCallback implements retrofit2.Callback<Exists> {
    public final EmailLoginActivity activity;
    public final com.kaopiz.kprogresshud.KProgressHUD progressHud;

    public EmailExistsCallback(EmailLoginActivity activity, com.kaopiz.kprogresshud.KProgressHUD progressHud) {
        this.activity = activity;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(retrofit2.Call<Exists> call, Response<Exists> response) {
        // -1 means no toast; the 422 branch keeps it so errors appear only through showErrors.
        int message = -1;

        int code = response != null ? response.code() : -1;
        // Only exactly 200 counts as success; any other 2xx code, or -1 for a null response, ends
        // in the connection-error branch.
        if (code == 200) {
            boolean exists = response.body().exists;
            // postValue hands both values to the main thread, so observers see them after this
            // callback returns, in this order.
            activity.viewModel.userExists.postValue(exists);
            activity.viewModel.otpSent.postValue(true);
            message = R.string.login_otp_sent_email;
        } else if (code == 422) {
            try {
                String content = response.errorBody().string();
                JSONObject json = new JSONObject(content);
                EmailLoginActivity.showErrors(activity, json);
            } catch (Exception e) {
                // Unparsable error body; nothing is shown
            }
        } else {
            message = R.string.error_internet;
        }

        if (message != -1) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }

        progressHud.dismiss();
    }

    @Override
    public void onFailure(retrofit2.Call<Exists> call, Throwable t) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        progressHud.dismiss();
    }
}
