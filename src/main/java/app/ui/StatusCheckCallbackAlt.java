package app.ui;

import com.rendarix.janu_status.fragments.ThreadsFragment2;

/**
 * Both outcomes leave every view untouched; a null response keeps status at -1 instead of being
 * read.
 */
public class StatusCheckCallbackAlt implements mo.d_2<hn.f0_2> {

    public StatusCheckCallbackAlt(ThreadsFragment2 fragment) {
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
