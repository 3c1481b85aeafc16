package app.paging;

import androidx.lifecycle.u_2;
import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Thread;
import com.rendarix.janu_status.data.models.Wrappers;

import g1.z_2;

/**
 * Serves threads in pages keyed by page number, starting at 1. Each instance tracks its own
 * request progress in loadState.
 */
public class ThreadPagingSource extends z_2<Integer, Thread> {
    /**
     * Goes IDLE, then LOADING on each request, then LOADED or ERROR. Both success and failure
     * paths set a final state.
     */
    public final u_2<LoadState> loadState = new u_2<>(LoadState.IDLE);

    @Override
    public void c(z_2.d_2<Integer> params, z_2.a_2<Integer, Thread> callback) {
        // Set before the request is queued, so LOADING is posted even if the reply comes back
        // immediately.
        loadState.j(LoadState.LOADING);
        MainApplication.retrofit.a(ApiService.class).getThreads(params.a).enqueue(new retrofit2.Callback<Wrappers.Paginated<Thread>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Thread>> call, retrofit2.Response<Wrappers.Paginated<Thread>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // The requested page plus one becomes the next key. Page 3 hands on 4.
                    callback.a(responseBody.data, params.a + 1);
                    loadState.j(LoadState.LOADED);
                } else {
                    // On a non-success response the callback is not called, and the error is
                    // recorded only in loadState.
                    loadState.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Thread>> call, Throwable t) {
                loadState.j(LoadState.ERROR);
            }
        });
    }

    @Override
    public void e(z_2.c_2<Integer> params, z_2.b_2<Integer, Thread> callback) {
        loadState.j(LoadState.LOADING);
        MainApplication.retrofit.a(ApiService.class).getThreads(1).enqueue(new retrofit2.Callback<Wrappers.Paginated<Thread>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Thread>> call, retrofit2.Response<Wrappers.Paginated<Thread>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // Fixed at page 1. Null is passed with the data, and 2 is the next key, so the
                    // next request continues at page 2.
                    callback.b(responseBody.data, null, 2);
                    loadState.j(LoadState.LOADED);
                } else {
                    loadState.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Thread>> call, Throwable t) {
                loadState.j(LoadState.ERROR);
            }
        });
    }

    // Pages are only appended, nothing is loaded before the first page.
    @Override
    public void d(z_2.d_2<Integer> params, z_2.a_2<Integer, Thread> callback) {

    }

    public static class ThreadPagingSourceFactory extends g1.d_2.b_2<Integer, Thread> {
        public u_2<ThreadPagingSource> sourceLiveData = new u_2<>();

        @Override
        public g1.d_2<Integer, Thread> a() {
            var source = new ThreadPagingSource();
            // A new source is made per call and pushed to sourceLiveData, so observers switch to
            // the loadState of the newest source.
            sourceLiveData.j(source);
            return source;
        }
    }
}
