package app.ui;

import com.rendarix.janu_status.fragments.ThreadsFragment2;

public class StatusCheckCallbackB implements mo.d_2<hn.f0_2> {

    public StatusCheckCallbackB(ThreadsFragment2 fragment) {
        super();
    }

    @Override
    public void a(mo.b_2<hn.f0_2> call, mo.z_2<hn.f0_2> response) {
        int status = -1;
        if (response != null) status = response.a.F;
    }

    @Override
    public void b(mo.b_2<hn.f0_2> call, Throwable t) {
    }
}
