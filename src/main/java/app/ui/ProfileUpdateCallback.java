/*
 * Handles the reply to a profile update. Success flags the profile for reloading and leaves the
 * screen, and a 422 reply feeds its JSON error body back to the form. Each path that returns
 * normally, network failure included, ends by dismissing the progress HUD.
 */
package app.ui;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.fragments.EditProfileFragment;

import org.json.JSONObject;

public class ProfileUpdateCallback implements retrofit2.Callback<okhttp3.ResponseBody> {
    public final EditProfileFragment fragment;
    public final com.kaopiz.kprogresshud.KProgressHUD progressHud;

    public ProfileUpdateCallback(EditProfileFragment editProfileFragment, com.kaopiz.kprogresshud.KProgressHUD progressHud) {
        this.fragment = editProfileFragment;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response != null) {
            if (response.isSuccessful()) {
                // The flag is set before navigateBack runs. requireActivity throws if the fragment
                // is detached, and the cast requires a MainActivity host.
                this.fragment.sharedViewModel.reloadProfile = true;
                ((MainActivity) this.fragment.requireActivity()).navigateBack();
            } else if (response.code() == 422) {
                // Validation errors come back in the error body as JSON
                try {
                    // A null errorBody or a body that is not valid JSON is swallowed, so the form
                    // shows no errors. Other non-success codes only dismiss the HUD.
                    EditProfileFragment.applyServerErrors(this.fragment, new JSONObject(response.errorBody().string()));
                } catch (Exception e) {
                }
            }
        }
        this.progressHud.dismiss();
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable th) {
        this.progressHud.dismiss();
    }
}
