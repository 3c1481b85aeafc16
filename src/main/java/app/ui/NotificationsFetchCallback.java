package app.ui;

import com.rendarix.janu_status.fragments.NotificationsFragment;

public class NotificationsFetchCallback implements mo.d_2<hn.f0_2> {

    /**
     * The fragment argument is not stored; neither callback touches it.
     */
    public NotificationsFetchCallback(NotificationsFragment fragment) {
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
