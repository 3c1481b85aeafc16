/*
 * Handles two buttons on the phone login screen: kind 0 asks the activity to send a verification
 * code, and any other kind checks the entered code and signs in with it.
 */
package app.listeners;

import android.text.TextUtils;
import android.view.View;

import com.google.firebase.auth.PhoneAuthCredential;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.PhoneLoginFirebaseActivity;

import java.util.HashMap;

public final class PhoneLoginClickListener implements View.OnClickListener {

    public final int kind;

    public final PhoneLoginFirebaseActivity activity;

    public PhoneLoginClickListener(PhoneLoginFirebaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(kind) {
            case 0:
                activity.sendVerificationCode();
                break;
            default:
                // Old errors are cleared first, so each attempt starts with none; the map is
                // published only when it has entries.
                activity.viewModel.errors.setValue(null);
                HashMap<String, String> errors = new HashMap<>();

                if (TextUtils.isEmpty(activity.viewModel.otp)) {
                    errors.put("otp", activity.getString(R.string.error_field_required));
                }

                if (errors.isEmpty()) {
                    // Built from the verificationId held on the activity and the typed code, and
                    // reached only when otp is neither null nor empty.
                    PhoneAuthCredential credential = PhoneAuthCredential.getCredential(activity.verificationId, activity.viewModel.otp);
                    activity.signInWithCredential(credential);
                } else {
                    activity.viewModel.errors.setValue(errors);
                }
        }
    }
}
