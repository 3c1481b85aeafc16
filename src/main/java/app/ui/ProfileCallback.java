package app.ui;

import com.rendarix.janu_status.fragments.ProfileFragment;

/**
 * Neither handler changes any state, and the constructor keeps no reference to the fragment.
 */
public class ProfileCallback implements mo.d_2<hn.f0_2> {
    public ProfileCallback(ProfileFragment fragment) {

    }

    @Override
    public void a(mo.b_2<hn.f0_2> call, mo.z_2<hn.f0_2> response) {
        if (response != null) {
            int code = response.a.F;
        }
    }

    @Override
    public void b(mo.b_2<hn.f0_2> call, Throwable th) {

    }
}
