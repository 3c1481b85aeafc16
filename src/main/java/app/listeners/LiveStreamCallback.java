/*
 * Handles the reply to a request for one LiveStream: a null response returns at once, any other
 * response has its HTTP status code read, and a network failure does nothing.
 */
package app.listeners;

import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.Wrappers;

public class LiveStreamCallback implements retrofit2.Callback<Wrappers.Single<LiveStream>> {

    public LiveStreamCallback(BaseLiveStreamActivity activity) {
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Single<LiveStream>> call, retrofit2.Response<Wrappers.Single<LiveStream>> response) {
        if (response == null) {
            return;
        }
        int code = response.code();
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Single<LiveStream>> call, Throwable t) {

    }
}
