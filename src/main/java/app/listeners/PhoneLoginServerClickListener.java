/*
 * Handles both steps of the server-side phone login. Mode 0 asks the API to send an OTP for the
 * entered country code and phone. Any other mode logs in with that phone, the OTP, the name and
 * the referrer held in the view model. Both paths clear earlier errors, show a spinning progress
 * dialog and pass that dialog to their response callback.
 */
package app.listeners;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.PhoneLoginCallback;
import com.rendarix.janu_status.activities.PhoneLoginServerActivity;

import app.api.ApiService;

public final class PhoneLoginServerClickListener implements View.OnClickListener {
    public final int mode;
    public final PhoneLoginServerActivity activity;

    public PhoneLoginServerClickListener(PhoneLoginServerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PhoneLoginServerActivity phoneLoginServerActivity = this.activity;
                // postValue(null) clears earlier errors; LiveData delivers the value to observers
                // on the main thread rather than immediately.
                phoneLoginServerActivity.viewModel.errors.postValue(null);
                KProgressHUD progressHud = new KProgressHUD(phoneLoginServerActivity);
                progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud.setLabel(phoneLoginServerActivity.getString(R.string.progress_title));
                // The spinner cannot be cancelled, so the user cannot dismiss it while the request
                // runs.
                progressHud.setCancellable(false);
                progressHud.show();
                ApiService apiService = MainApplication.services.get(ApiService.class);
                // Turns the integer country code into its decimal string, so 91 becomes "91"; no
                // plus sign or padding is added.
                StringBuilder stringBuilder = new StringBuilder();
                int code = phoneLoginServerActivity.viewModel.countryCode;
                stringBuilder.append("");
                stringBuilder.append(code);
                apiService.requestPhoneOtp(stringBuilder.toString(), phoneLoginServerActivity.viewModel.phone).enqueue(new PhoneLoginCallback(phoneLoginServerActivity, progressHud));
                return;
            }
            default: {
                PhoneLoginServerActivity phoneLoginServerActivity = this.activity;
                phoneLoginServerActivity.viewModel.errors.postValue(null);
                KProgressHUD progressHud = new KProgressHUD(phoneLoginServerActivity);
                progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud.setLabel(phoneLoginServerActivity.getString(R.string.progress_title));
                progressHud.setCancellable(false);
                progressHud.show();
                ApiService apiService = MainApplication.services.get(ApiService.class);
                StringBuilder stringBuilder = new StringBuilder();
                int code = phoneLoginServerActivity.viewModel.countryCode;
                stringBuilder.append("");
                stringBuilder.append(code);
                // Sends the country code, phone, OTP, name and referrer, and hands the same
                // spinner to LoginResultCallback.
                apiService.loginWithPhone(stringBuilder.toString(), phoneLoginServerActivity.viewModel.phone, phoneLoginServerActivity.viewModel.otp, phoneLoginServerActivity.viewModel.name, phoneLoginServerActivity.viewModel.referrer).enqueue(new LoginResultCallback(phoneLoginServerActivity, progressHud));
            }
        }
    }
}
