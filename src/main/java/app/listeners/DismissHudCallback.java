package app.listeners;

import com.rendarix.janu_status.activities.BaseTaskActivity;

public class DismissHudCallback implements mo.d_2<hn.f0_2> {
    public final com.kaopiz.kprogresshud.e_2 hud;
    public final BaseTaskActivity activity;

    public DismissHudCallback(BaseTaskActivity activity, com.kaopiz.kprogresshud.e_2 hud) {
        this.activity = activity;
        this.hud = hud;
    }

    @Override
    public void a(mo.b_2<hn.f0_2> call, mo.z_2<hn.f0_2> response) {
        // Runs on every response, whatever its status, and then closes the activity. A failure in
        // b only calls hud.a() and leaves the activity open.
        hud.a();
        activity.finish();
    }

    @Override
    public void b(mo.b_2<hn.f0_2> call, Throwable t) {
        hud.a();
    }
}
