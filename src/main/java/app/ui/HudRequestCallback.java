package app.ui;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.fragments.ThreadsFragment2;

import app.events.RefreshEvent;

/**
 * Posts a RefreshEvent only on status 200.
 */
public class HudRequestCallback implements mo.d_2<hn.f0_2> {

    public final KProgressHUD progressHud;

    public HudRequestCallback(ThreadsFragment2 fragment, KProgressHUD progressHud) {
        this.progressHud = progressHud;
    }

    @Override
    public void a(mo.b_2<hn.f0_2> call, mo.z_2<hn.f0_2> response) {
        int status = -1;
        // A null response keeps status at -1, so nothing is posted.
        if (response != null) status = response.a.F;
        progressHud.a();
        if (status == 200) {
            zn.b_2.b().h(new RefreshEvent());
        }
    }

    @Override
    public void b(mo.b_2<hn.f0_2> call, Throwable t) {
        progressHud.a();
    }
}
