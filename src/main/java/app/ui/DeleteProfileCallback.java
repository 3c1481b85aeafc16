/*
 * Handles the server's answer to the account-disable request from SettingsFragment. The progress
 * HUD closes first in every outcome. After that, and only while the fragment is still attached, a
 * success resets navigation through MainActivity, and an HTTP error or a network failure shows a
 * toast.
 */
package app.ui;

import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of disabling the account: on success the user is signed out, as with "log out".
 */
public final class DeleteProfileCallback implements Callback<ResponseBody> {

    public final SettingsFragment fragment;
    public final KProgressHUD progressHud;

    public DeleteProfileCallback(SettingsFragment fragment, KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        progressHud.dismiss();
        // The reply can arrive after the user has left the screen; requireContext or
        // requireActivity on a detached fragment would throw.
        if (!fragment.isAdded()) {
            return;
        }
        // isSuccessful means a 2xx status; any other status, e.g. 403 or 500, shows the
        // server-error toast.
        if (response.isSuccessful()) {
            ((MainActivity) fragment.requireActivity()).resetNavigation();
        } else {
            Toast.makeText(fragment.requireContext(), R.string.error_server, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressHud.dismiss();
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), R.string.error_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
