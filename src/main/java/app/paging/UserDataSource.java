/*
 * Supplies a user's followers or followings, page by page, from the API. The user id and the
 * following flag are fixed at construction and sent with every request. loadInitial fetches page 1
 * and hands back 2. Each loadAfter fetches params.key and hands back params.key + 1. Both methods
 * post LOADING, then LOADED or ERROR, to state. The factory carries the same two values into every
 * source it builds, so a refresh reloads the same list, and it posts each new source to its source
 * LiveData.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

// Page-keyed source of a user's followers or followings; pages are numbered from 1.
public class UserDataSource extends PageKeyedDataSource<Integer, User> {

    /**
     * Starts as IDLE and tracks the most recent request. Updates reach observers asynchronously.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /**
     * Identifies whose list is paged. It is the same for every request from this source.
     */
    public final int userId;
    /**
     * Passed to the API with every request, and it selects between the two lists the overview
     * mentions.
     */
    public final boolean following;

    public UserDataSource(int userId, boolean following) {
        this.userId = userId;
        this.following = following;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, User> callback) {
        state.postValue(LoadState.LOADING);

        // The initial request asks for page 1 with the user and flag.
        MainApplication.services.get(ApiService.class)
                .getFollowers(userId, following, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<User>> call, @NonNull retrofit2.Response<Wrappers.Paginated<User>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<User> body = response.body();
                            // The null previous key rules out loadBefore, and 2 becomes the key
                            // for the first loadAfter.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // On an unsuccessful status only ERROR is posted, and the callback is
                            // not called.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<User>> call, @NonNull Throwable e) {
                        // Failed calls report ERROR in the same way as bad statuses.
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * No backward paging is done, because page 1 is the start.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {
        state.postValue(LoadState.LOADING);

        // Requests the page carried in params.key, for example 2 right after loadInitial.
        MainApplication.services.get(ApiService.class)
                .getFollowers(userId, following, params.key)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<User>> call, @NonNull retrofit2.Response<Wrappers.Paginated<User>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<User> body = response.body();
                            // The next key is this page plus one, so page 4 schedules page 5.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<User>> call, @NonNull Throwable e) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Creates UserDataSource instances for one user and one list choice.
     */
    public static class UserDataSourceFactory extends DataSource.Factory<Integer, User> {

        public MutableLiveData<UserDataSource> source = new MutableLiveData<>();
        /**
         * Both values are final and copied into each new source, so every refresh targets the same
         * list.
         */
        public final int userId;
        public final boolean following;

        public UserDataSourceFactory(int userId, boolean following) {
            this.userId = userId;
            this.following = following;
        }

        @NonNull
        @Override
        public DataSource<Integer, User> create() {
            UserDataSource dataSource = new UserDataSource(userId, following);
            // Posts the new source so the UI can observe the current instance's state.
            source.postValue(dataSource);
            return dataSource;
        }
    }
}
