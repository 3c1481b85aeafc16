/*
 * Handles the three buttons of the email login screen by kind. Kind 0 closes the activity, kind 1
 * asks the API to send a one-time code to the entered email, and any other kind submits email,
 * code, name and referrer to log in. Both request branches clear the view model's error map, show
 * a blocking progress HUD and enqueue the call with a callback that gets the activity and that
 * HUD.
 */
package app.listeners;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.EmailExistsCallback;
import com.rendarix.janu_status.activities.EmailLoginActivity;

import app.api.ApiService;

/**
 * Listener for email login button click or login back button click
 */
public final class EmailLoginClickListener implements View.OnClickListener {

    public final int kind;
    public final EmailLoginActivity activity;

    /**
     * Constructor
     *
     * @param activity login activity
     * @param kind kind of login button (go back|otp req|login)
     */
    public EmailLoginClickListener(EmailLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Called when the email login button is clicked
     *
     * @param view the view
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.activity.finish();
                break;
            case 1:
                //Clear the error messages
                this.activity.viewModel.errors.postValue(null);

                final KProgressHUD progressHud = new KProgressHUD(this.activity);
                progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud.setLabel(this.activity.getString(R.string.progress_title));
                // Not cancellable, so the user cannot dismiss the spinner while the request runs.
                // Nothing in this method dismisses it; the HUD is handed to EmailExistsCallback
                // along with the activity.
                progressHud.setCancellable(false);
                progressHud.show();

                MainApplication.services.get(ApiService.class)
                    .requestEmailOtp(this.activity.viewModel.email)
                    .enqueue(new EmailExistsCallback(this.activity, progressHud));
                break;
            
            
            // Any kind other than 0 or 1, for example 2, reaches this branch and performs the full
            // login.
            default:
                //Clear the error messages
                this.activity.viewModel.errors.postValue(null);

                final KProgressHUD progressHud1 = new KProgressHUD(this.activity);
                progressHud1.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud1.setLabel(this.activity.getString(R.string.progress_title));
                progressHud1.setCancellable(false);
                progressHud1.show();

                // Email, otp, name and referrer are read from the view model when the click
                // happens, so anything typed later is not part of this request.
                MainApplication.services.get(ApiService.class)
                    .loginWithEmail(
                        this.activity.viewModel.email,
                        this.activity.viewModel.otp,
                        this.activity.viewModel.name,
                        this.activity.viewModel.referrer
                    )
                    .enqueue(new EmailLoginCallback(this.activity, progressHud1));
                break;
        }
    }
}
