package app.paging;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.Wrappers;

import g1.z_2;

/**
 * Pages live streams forward only by page number: key 1 is the first page, and each loaded page
 * hands on the next number.
 */
public class LiveStreamDataSource extends z_2<Integer, LiveStream> {
    public static class LiveStreamSourceFactory extends g1.d_2.b_2<Integer, LiveStream> {
        public MutableLiveData<LiveStreamDataSource> sourceLiveData = new MutableLiveData<>();
        @Override
        public g1.d_2<Integer, LiveStream> a() {
            LiveStreamDataSource source = new LiveStreamDataSource();
            // Each call builds a new source and hands it to sourceLiveData, so anyone holding the
            // factory can reach the newest source's state.
            sourceLiveData.j(source);
            return source;
        }
    }

    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    // Loads page 1 and hands on 2 as the next key.
    @Override
    public void e(z_2.c_2<Integer> params, z_2.b_2<Integer, LiveStream> callback) {
        // LOADING is handed to state before the request goes out, and every outcome below ends
        // with LOADED or ERROR.
        state.j(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getLiveStreams(1).enqueue(new retrofit2.Callback<Wrappers.Paginated<LiveStream>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<LiveStream>> call, retrofit2.Response<Wrappers.Paginated<LiveStream>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<LiveStream> collection = response.body();
                    // The previous key is null because nothing comes before page 1.
                    callback.b(collection.data, null, 2);
                    state.j(LoadState.LOADED);
                } else {
                    // A non-success response and a failed call both end as ERROR, and the callback
                    // is not called on either path.
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<LiveStream>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }

    /**
     * Only forward paging is used, so a backward load delivers nothing.
     */
    @Override
    public void d(z_2.d_2<Integer> params, z_2.a_2<Integer, LiveStream> callback) {
        // do nothing
    }

    // Loads the page with the given key and hands on the following one.
    @Override
    public void c(z_2.d_2<Integer> params, z_2.a_2<Integer, LiveStream> callback) {
        state.j(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getLiveStreams(params.a).enqueue(new retrofit2.Callback<Wrappers.Paginated<LiveStream>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<LiveStream>> call, retrofit2.Response<Wrappers.Paginated<LiveStream>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<LiveStream> collection = response.body();
                    // The next key is this key plus one, so page 3 hands on 4.
                    callback.a(collection.data, params.a + 1);
                    state.j(LoadState.LOADED);
                } else {
                    state.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<LiveStream>> call, Throwable t) {
                state.j(LoadState.ERROR);
            }
        });
    }
}
