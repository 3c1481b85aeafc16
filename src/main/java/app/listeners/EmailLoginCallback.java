/*
 * Receives the result of an email login request made with Retrofit. The progress HUD is dismissed
 * as soon as any response arrives. A successful token is returned to the calling screen through
 * the activity result, and failures are reported either as field errors or as a toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.EmailLoginActivity;
import com.rendarix.janu_status.data.models.Token;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class EmailLoginCallback implements Callback<Token> {

    public final EmailLoginActivity activity;

    public final KProgressHUD progressHud;

    public EmailLoginCallback(EmailLoginActivity activity, KProgressHUD progressHud) {
        this.activity = activity;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(Call<Token> call, Response<Token> response) {
        // Dismissed first so that every response path, including a null response, clears the HUD.
        progressHud.dismiss();

        if (response != null) {
            if (response.isSuccessful()) {
                final Intent intent = new Intent();
                // The token body is returned with RESULT_OK under the extra key token, and the
                // login activity then finishes.
                intent.putExtra("token", response.body());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // A 422 error body is read, parsed as JSON and shown per field by showErrors; if
                // reading or parsing fails, the exception is swallowed and nothing is shown. Any
                // other error code gets a generic server toast.
                if (response.code() == 422) {
                    try {
                        final String errorBody = response.errorBody().string();
                        final EmailLoginActivity activity = this.activity;
                        activity.showErrors(activity, new JSONObject(errorBody));
                    } catch (Exception ignored) {
                    }
                } else {
                    Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Token> call, Throwable t) {
        // Network or conversion failures show the internet error toast and also clear the HUD.
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        progressHud.dismiss();
    }
}
