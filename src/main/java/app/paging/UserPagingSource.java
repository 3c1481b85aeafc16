package app.paging;

import androidx.lifecycle.u_2;
import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import g1.z_2;

/**
 * Serves suggested users in pages keyed by page number, starting at 1. Each instance reports its
 * own request progress through loadState.
 */
public class UserPagingSource extends z_2<Integer, User> {
    /**
     * Starts at IDLE. It becomes LOADING when a request starts, then LOADED or ERROR when that
     * request ends.
     */
    public final u_2<LoadState> loadState = new u_2<>(LoadState.IDLE);

    @Override
    public void c(z_2.d_2<Integer> params, z_2.a_2<Integer, User> callback) {
        loadState.j(LoadState.LOADING);
        MainApplication.retrofit.a(ApiService.class).getSuggestedUsers(params.a).enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<User>> call, retrofit2.Response<Wrappers.Paginated<User>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // The next key is the requested page plus one. A request for page 2 hands on
                    // 3.
                    callback.a(responseBody.data, params.a + 1);
                    // Set only after the callback has the data, so LOADED is not posted ahead of
                    // the items it reports.
                    loadState.j(LoadState.LOADED);
                } else {
                    // A non-success response leaves the callback uncalled. Only loadState records
                    // the failure.
                    loadState.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<User>> call, Throwable t) {
                loadState.j(LoadState.ERROR);
            }
        });
    }

    @Override
    public void e(z_2.c_2<Integer> params, z_2.b_2<Integer, User> callback) {
        loadState.j(LoadState.LOADING);
        MainApplication.retrofit.a(ApiService.class).getSuggestedUsers(1).enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<User>> call, retrofit2.Response<Wrappers.Paginated<User>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // Page 1 is always requested here. Null goes with the data, and 2 is the next
                    // key, which c then requests and extends by one.
                    callback.b(responseBody.data, null, 2);
                    loadState.j(LoadState.LOADED);
                } else {
                    loadState.j(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<User>> call, Throwable t) {
                loadState.j(LoadState.ERROR);
            }
        });
    }

    // Pages are only appended, nothing is loaded before the first page.
    @Override
    public void d(z_2.d_2<Integer> params, z_2.a_2<Integer, User> callback) {

    }

    public static class UserPagingSourceFactory extends g1.d_2.b_2<Integer, User> {
        public u_2<UserPagingSource> sourceLiveData = new u_2<>();

        @Override
        public g1.d_2<Integer, User> a() {
            var source = new UserPagingSource();
            // Every call builds a new source and publishes it, so observers of sourceLiveData
            // follow the newest source's loadState.
            sourceLiveData.j(source);
            return source;
        }
    }
}
