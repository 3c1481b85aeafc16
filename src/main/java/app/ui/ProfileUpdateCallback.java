package app.ui;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.fragments.EditProfileFragment;

import org.json.JSONObject;

public class ProfileUpdateCallback implements mo.d_2<hn.f0_2> {
    public final EditProfileFragment fragment;
    public final com.kaopiz.kprogresshud.e_2 progressHud;

    public ProfileUpdateCallback(EditProfileFragment editProfileFragment, com.kaopiz.kprogresshud.e_2 progressHud) {
        this.fragment = editProfileFragment;
        this.progressHud = progressHud;
    }

    @Override
    public void a(mo.b_2<hn.f0_2> call, mo.z_2<hn.f0_2> response) {
        if (response != null) {
            // On success, the flag is set before navigating back so the shared view model already
            // holds it by the time the back navigation runs.
            if (response.a()) {
                this.fragment.sharedViewModel.profileUpdated = true;
                ((MainActivity) this.fragment.requireActivity()).navigateBack();
            } else if (response.a.F == 422) {
                // Validation errors come back in the error body as JSON
                try {
                    EditProfileFragment.applyServerErrors(this.fragment, new JSONObject(response.c.e()));
                } catch (Exception e) {
                }
            }
        }
        // The HUD is dismissed on every path, including a null response and any status other than
        // success or 422.
        this.progressHud.a();
    }

    @Override
    public void b(mo.b_2<hn.f0_2> call, Throwable th) {
        this.progressHud.a();
    }
}
