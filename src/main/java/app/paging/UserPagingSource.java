/*
 * Pages through suggested users fetched with ApiService.getSuggestedUsers, using an
 * androidx.paging page-keyed source whose integer keys are page numbers. The first load requests
 * page 1 and returns 2 as the next key. Each later load requests its key and returns one more, and
 * nothing is loaded backwards. Every request sets the public loadState to LOADING and then LOADED
 * or ERROR. The nested factory creates a new source on each create call and posts it, so the UI
 * can observe whichever source is current.
 */
package app.paging;

import androidx.lifecycle.MutableLiveData;
import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

public class UserPagingSource extends PageKeyedDataSource<Integer, User> {
    /**
     * Belongs to one source instance. When the library invalidates a source and the factory
     * creates a replacement, observers must move to the new instance's field, which is why the
     * factory publishes each source.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, User> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getSuggestedUsers(params.key).enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<User>> call, retrofit2.Response<Wrappers.Paginated<User>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // A request for key 2, for example, passes on its users with 3 as the next
                    // key.
                    callback.onResult(responseBody.data, params.key + 1);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<User>> call, Throwable t) {
                // Network or conversion failures land here; like a non-success reply, they only
                // set ERROR and leave the page unloaded.
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, User> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getSuggestedUsers(1).enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<User>> call, retrofit2.Response<Wrappers.Paginated<User>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // No previous key is given, so no page before 1 is requested; next key 2
                    // starts the sequence that loadAfter continues.
                    callback.onResult(responseBody.data, null, 2);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<User>> call, Throwable t) {
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    // Pages are only appended, nothing is loaded before the first page.
    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, User> callback) {

    }

    public static class UserPagingSourceFactory extends DataSource.Factory<Integer, User> {
        public MutableLiveData<UserPagingSource> sourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, User> create() {
            var source = new UserPagingSource();
            // postValue works from any thread, which matters because the library may call create
            // off the main thread.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
