package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.u_2;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import g1.z_2;

// Page-keyed source of a user's followers or followings; pages are numbered from 1.
public class UserDataSource extends z_2<Integer, User> {

    public final u_2<LoadState> state = new u_2<>(LoadState.IDLE);
    public final int userId;
    public final boolean following;

    /**
     * following selects which list the class serves. Both lists go through the single getFollowers
     * call.
     */
    public UserDataSource(int userId, boolean following) {
        this.userId = userId;
        this.following = following;
    }

    /**
     * Page 1 is requested whatever params holds. userId and following stay the same for every
     * page.
     */
    @Override
    public void e(@NonNull c_2<Integer> params, @NonNull b_2<Integer, User> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getFollowers(userId, following, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<User>> call, @NonNull retrofit2.Response<Wrappers.Paginated<User>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<User> body = response.body();
                            // The 2 follows the page-plus-one rule that c applies to params.a, so
                            // the next request asks for page 2.
                            callback.b(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            // A non-success response or a failure only changes state; the callback
                            // is not called.
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<User>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void d(@NonNull d_2<Integer> params, @NonNull a_2<Integer, User> callback) {

    }

    /**
     * Requests page params.a and hands on params.a + 1. An empty page still moves the number
     * forward.
     */
    @Override
    public void c(@NonNull d_2<Integer> params, @NonNull a_2<Integer, User> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getFollowers(userId, following, params.a)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<User>> call, @NonNull retrofit2.Response<Wrappers.Paginated<User>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<User> body = response.body();
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<User>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    /**
     * userId and following are copied into each source that a() builds, and that source is
     * published through source.
     */
    public static class UserDataSourceFactory extends g1.d_2.b_2<Integer, User> {

        public u_2<UserDataSource> source = new u_2<>();
        public final int userId;
        public final boolean following;

        public UserDataSourceFactory(int userId, boolean following) {
            this.userId = userId;
            this.following = following;
        }

        @NonNull
        @Override
        public g1.d_2<Integer, User> a() {
            UserDataSource dataSource = new UserDataSource(userId, following);
            source.j(dataSource);
            return dataSource;
        }
    }
}
