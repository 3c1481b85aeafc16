/*
 * Receives the token response of the phone login and hands it back to the calling screen. The
 * progress dialog is dismissed first if it is showing. A successful response finishes the activity
 * with RESULT_OK and the token as the "token" extra, and any other outcome shows a toast.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.PhoneLoginFirebaseActivity;
import com.rendarix.janu_status.data.models.Token;

public class PhoneLoginTokenCallback implements retrofit2.Callback<Token> {
    public final PhoneLoginFirebaseActivity activity;

    public PhoneLoginTokenCallback(PhoneLoginFirebaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Token> call, retrofit2.Response<Token> response) {
        if (activity.progressHud != null && activity.progressHud.isShowing()) {
            activity.progressHud.dismiss();
        }

        if (response != null && response.isSuccessful()) {
            Intent data = new Intent();
            data.putExtra("token", response.body());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            // A null or unsuccessful response gets the server error message, while onFailure below
            // shows the internet error message instead.
            Toast.makeText(activity, R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Token> call, Throwable throwable) {
        if (activity.progressHud != null && activity.progressHud.isShowing()) {
            activity.progressHud.dismiss();
        }
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
    }
}
