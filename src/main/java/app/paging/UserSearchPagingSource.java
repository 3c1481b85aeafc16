package app.paging;

import androidx.lifecycle.u_2;
import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import g1.z_2;

/**
 * Pages of users matching query, keyed by page number from 1. The query is fixed for the life of
 * each instance.
 */
public class UserSearchPagingSource extends z_2<Integer, User> {
    public final u_2<LoadState> loadState = new u_2<>(LoadState.IDLE);
    /**
     * Sent unchanged with every page request, so all pages of one source match the same search.
     */
    public final String query;

    public UserSearchPagingSource(String query) {
        this.query = query;
    }

    @Override
    public void c(z_2.d_2<Integer> params, z_2.a_2<Integer, User> callback) {
        loadState.j(LoadState.LOADING);
        MainApplication.retrofit.a(ApiService.class).searchUsers(query, params.a).enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<User>> call, retrofit2.Response<Wrappers.Paginated<User>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // The next key is the requested page plus one. Page 2 hands on 3.
                    callback.a(responseBody.data, params.a + 1);
                    loadState.j(LoadState.LOADED);
                } else {
                    // A non-success response skips the callback. The failure shows only as ERROR
                    // in loadState.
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
        MainApplication.retrofit.a(ApiService.class).searchUsers(query, 1).enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<User>> call, retrofit2.Response<Wrappers.Paginated<User>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // Always page 1 of the query. Null goes with the data, and 2 is the next key,
                    // matching what c then requests.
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

    public static class UserSearchPagingSourceFactory extends g1.d_2.b_2<Integer, User> {
        public u_2<UserSearchPagingSource> sourceLiveData = new u_2<>();
        /**
         * Not final. A new value affects only sources created by later calls to a(), and a source
         * that already exists keeps the query it was built with.
         */
        public String query;

        public UserSearchPagingSourceFactory(String query) {
            this.query = query;
        }

        @Override
        public g1.d_2<Integer, User> a() {
            var source = new UserSearchPagingSource(query);
            // Each new source, carrying the current query, is published so observers track the
            // loadState of the newest one.
            sourceLiveData.j(source);
            return source;
        }
    }
}
