/*
 * Completes a phone login request shown under a progress HUD. On success the token goes back to
 * the PhoneLoginServerActivity's caller and the activity closes. A 422 has its error body parsed
 * as JSON and handed to showServerErrors, any other error status shows a generic server toast, and
 * a network failure shows an internet toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.PhoneLoginServerActivity;
import com.rendarix.janu_status.data.models.Token;

import org.json.JSONObject;

public class LoginResultCallback implements retrofit2.Callback<Token> {
    public final com.kaopiz.kprogresshud.KProgressHUD hud;
    public final PhoneLoginServerActivity activity;

    public LoginResultCallback(PhoneLoginServerActivity activity, com.kaopiz.kprogresshud.KProgressHUD hud) {
        this.activity = activity;
        this.hud = hud;
    }

    @Override
    public void onResponse(retrofit2.Call<Token> call, retrofit2.Response<Token> response) {
        // The HUD is dismissed first, so it closes on every outcome, including a null response.
        hud.dismiss();
        if (response == null) {
            return;
        }
        if (response.isSuccessful()) {
            Intent intent = new Intent();
            // On success the response body goes back to the caller under "token" with
            // RESULT_OK.
            intent.putExtra("token", response.body());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            if (response.code() == 422) {
                // 422: the error body holds the validation errors
                try {
                    // If the error body cannot be read or is not valid JSON, the exception is
                    // swallowed and no message is shown.
                    String s = response.errorBody().string();
                    PhoneLoginServerActivity.showServerErrors(activity, new JSONObject(s));
                } catch (Exception ignored) {}
            } else {
                Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Token> call, Throwable t) {
        // Any network failure shows the internet error, then dismisses the HUD.
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        hud.dismiss();
    }
}
