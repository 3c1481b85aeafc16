/*
 * Retrofit callback for the clip update request. It closes the progress HUD, then on success shows
 * a confirmation toast and tells MainActivity the clip was updated. On a 422 it hands the server's
 * JSON error body to EditClipFragment.showValidationErrors.
 */
package app.ui;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Wrappers;
import com.rendarix.janu_status.fragments.EditClipFragment;

import org.json.JSONObject;

/**
 * Only a successful response or a 422 response produce any visible result; other statuses and a
 * null response end silently after progressHud.dismiss().
 */
public class ClipUpdateCallback implements retrofit2.Callback<Wrappers.Single<Clip>> {

    public final EditClipFragment fragment;
    public final KProgressHUD progressHud;

    public ClipUpdateCallback(EditClipFragment fragment, KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Single<Clip>> call, retrofit2.Response<Wrappers.Single<Clip>> response) {
        // Dismissed before any status check, so the HUD closes on every response, including those
        // that produce nothing else.
        progressHud.dismiss();
        if (response != null) {
            if (response.isSuccessful()) {
                Toast.makeText(fragment.requireContext(), R.string.message_clip_updated, Toast.LENGTH_SHORT).show();
                ((MainActivity)fragment.requireActivity()).onClipUpdated();
            }
            else if (response.code() == 422) {
                try {
                    // errorBody is read as a string and parsed as JSON; a read or parse exception
                    // is caught and ends the call with no feedback.
                    final String body = response.errorBody().string();
                    final JSONObject object = new JSONObject(body);
                    EditClipFragment.showValidationErrors(fragment, object);
                }
                catch (Exception e) {}
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Single<Clip>> call, Throwable t) {
        // A transport failure only closes the HUD.
        progressHud.dismiss();
    }
}
