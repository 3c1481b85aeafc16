/*
 * Runs a user search through ApiService.searchUsers as an androidx.paging page-keyed source,
 * sending the same query with every page number. loadInitial fetches page 1 with 2 as the next
 * key, loadAfter fetches its key and passes key + 1, and earlier pages are never requested.
 * Progress is posted to loadState as LOADING, followed by LOADED or ERROR. The nested factory
 * holds the query, builds a new source with it on each create call and posts that source for
 * observers.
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

public class UserSearchPagingSource extends PageKeyedDataSource<Integer, User> {
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);
    /**
     * Fixed for the life of the source, so every page one source delivers belongs to a single
     * search; a different search needs a new source.
     */
    public final String query;

    public UserSearchPagingSource(String query) {
        this.query = query;
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, User> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).searchUsers(query, params.key).enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<User>> call, retrofit2.Response<Wrappers.Paginated<User>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // A search fetched on page 2, for example, yields its users and next key 3,
                    // with the query unchanged.
                    callback.onResult(responseBody.data, params.key + 1);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    // A non-success reply only marks ERROR; no users or next key are handed to the
                    // callback.
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<User>> call, Throwable t) {
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, User> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).searchUsers(query, 1).enqueue(new retrofit2.Callback<Wrappers.Paginated<User>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<User>> call, retrofit2.Response<Wrappers.Paginated<User>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // A null previous key and a next key of 2 match the page numbering that
                    // loadAfter relies on.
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

    public static class UserSearchPagingSourceFactory extends DataSource.Factory<Integer, User> {
        public MutableLiveData<UserSearchPagingSource> sourceLiveData = new MutableLiveData<>();
        /**
         * Public and mutable, unlike the source's final query. create reads it at call time, so
         * assigning new text and then invalidating the current source makes the next source search
         * the new text. The old source keeps its own query.
         */
        public String query;

        public UserSearchPagingSourceFactory(String query) {
            this.query = query;
        }

        @Override
        public DataSource<Integer, User> create() {
            var source = new UserSearchPagingSource(query);
            // Posting the source lets observers reach the loadState of the search that is now in
            // use.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
