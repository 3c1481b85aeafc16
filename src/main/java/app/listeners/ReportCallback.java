/*
 * Receives the result of submitting a report. An HTTP 200 is confirmed with a toast and closes the
 * report screen, a 422 shows the server's validation errors, and any other outcome shows an
 * internet error toast. The progress HUD is dismissed on every path.
 */
package app.listeners;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.ReportActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class ReportCallback implements Callback<ResponseBody> {

    public final ReportActivity activity;

    public final KProgressHUD progressHud;

    public ReportCallback(ReportActivity activity, KProgressHUD progressHud) {
        this.activity = activity;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null response is mapped to -1 so it falls through to the generic error toast. Only
        // exactly 200 counts as success, so a 201 or 204 would also show the error toast.
        final int code = (response != null) ? response.code() : -1;
        if (code == 200) {
            Toast.makeText(activity, R.string.report_submitted, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // The error body is read and parsed as JSON for showServerErrors; an unreadable or
            // malformed body is silently ignored and nothing is shown.
            if (code == 422) {
                try {
                    final String errorBody = response.errorBody().string();
                    final ReportActivity activity = this.activity;
                    activity.showServerErrors(activity, new JSONObject(errorBody));
                } catch (Exception ignored) {
                }
            } else {
                Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs after every branch, including the one where the activity was just finished.
        progressHud.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, R.string.error_internet, Toast.LENGTH_SHORT).show();
        progressHud.dismiss();
    }
}
