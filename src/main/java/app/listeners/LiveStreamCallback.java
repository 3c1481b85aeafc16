package app.listeners;

import com.rendarix.janu_status.activities.BaseTaskActivity;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.Wrappers;

public class LiveStreamCallback implements mo.d_2<Wrappers.Single<LiveStream>> {

    public LiveStreamCallback(BaseTaskActivity activity) {
    }

    @Override
    public void a(mo.b_2<Wrappers.Single<LiveStream>> call, mo.z_2<Wrappers.Single<LiveStream>> response) {
        // A null response returns before the status code is read.
        if (response == null) {
            return;
        }
        int code = response.a.F;
    }

    @Override
    public void b(mo.b_2<Wrappers.Single<LiveStream>> call, Throwable t) {

    }
}
