package app.paging;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Notification;
import com.rendarix.janu_status.data.models.Wrappers;

import g1.z_2;

/**
 * Pages notifications forward only by page number, starting at page 1.
 */
public class NotificationDataSource extends z_2<Integer, Notification> {
    public static class NotificationSourceFactory extends g1.d_2.b_2<Integer, Notification> {
        public MutableLiveData<NotificationDataSource> sourceLiveData = new MutableLiveData<>();
        @Override
        public g1.d_2<Integer, Notification> a() {
            NotificationDataSource source = new NotificationDataSource();
            // Each call builds a new source and hands it to sourceLiveData, so observers can reach
            // the newest source's state.
            sourceLiveData.j(source);
            return source;
        }
    }

    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    // Loads page 1 and hands on 2 as the next key.
    @Override
    public void e(z_2.c_2<Integer> params, z_2.b_2<Integer, Notification> callback) {
        // LOADING is handed to state before the request goes out, and each outcome below ends with
        // LOADED or ERROR.
        state.j(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getNotifications(1).enqueue(new retrofit2.Callback<Wrappers.Paginated<Notification>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Notification>> call, retrofit2.Response<Wrappers.Paginated<Notification>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Notification> collection = response.body();
                    // The previous key is null because nothing comes before page 1.
                    callback.b(collection.data, null, 2);
                    state.j(LoadState.LOADED);
                } else {
                    // A non-success response and a failed call both end as ERROR without calling
                    // the callback.
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Notification>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    /**
     * Only forward paging is used, so a backward load delivers nothing.
     */
    @Override
    public void d(z_2.d_2<Integer> params, z_2.a_2<Integer, Notification> callback) {
        // do nothing
    }

    // Loads the page with the given key and hands on the following one.
    @Override
    public void c(z_2.d_2<Integer> params, z_2.a_2<Integer, Notification> callback) {
        state.j(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getNotifications(params.a).enqueue(new retrofit2.Callback<Wrappers.Paginated<Notification>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Notification>> call, retrofit2.Response<Wrappers.Paginated<Notification>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Notification> collection = response.body();
                    // The next key is this key plus one, so page 2 hands on 3.
                    callback.a(collection.data, params.a + 1);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Notification>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }
}
