package app.listeners;

import com.rendarix.janu_status.activities.SplashActivity;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

public class SplashUserCallback implements mo.d_2<Wrappers.Single<User>> {

    public final SplashActivity activity;

    public SplashUserCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(mo.b_2<Wrappers.Single<User>> call, mo.z_2<Wrappers.Single<User>> response) {
        if (response != null) {
            final int code = response.a.F;

        }

        // Every outcome ends in exactly one onUserLoaded call. Null covers a null response, a
        // false a(), and the failure callback below.
        if (response != null && response.a()) {
            activity.onUserLoaded(response.b.data);
        } else {
            activity.onUserLoaded(null);
        }
    }

    @Override
    public void b(mo.b_2<Wrappers.Single<User>> call, Throwable t) {
        activity.onUserLoaded(null);
    }
}
