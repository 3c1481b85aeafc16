/*
 * Loads Thread items page by page from ApiService.getThreads as an androidx.paging page-keyed
 * source and reports each request's progress through a LiveData. loadInitial always asks for page
 * 1 and names 2 as the next key. Each loadAfter asks for the page in its key and names key + 1, so
 * the keys run 1, 2, 3 and nothing is paged backwards. The nested factory builds a fresh source
 * whenever the library calls create and publishes it, so observers can switch to the new source's
 * loadState.
 */
package app.paging;

import androidx.lifecycle.MutableLiveData;
import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Thread;
import com.rendarix.janu_status.data.models.Wrappers;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

public class ThreadPagingSource extends PageKeyedDataSource<Integer, Thread> {
    /**
     * Starts as IDLE and moves to LOADING, then LOADED or ERROR, on every request. postValue works
     * from any thread; it delivers only the latest pending value, so a fast request may reach
     * observers as LOADED without a visible LOADING.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Thread> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getThreads(params.key).enqueue(new retrofit2.Callback<Wrappers.Paginated<Thread>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Thread>> call, retrofit2.Response<Wrappers.Paginated<Thread>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // Hands the page's items on with key + 1 as the next key: fetching key 3 gives
                    // next key 4, whatever the page contains.
                    callback.onResult(responseBody.data, params.key + 1);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    // A non-success status ends the request here: only loadState records it, and
                    // the callback receives nothing for this page.
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Thread>> call, Throwable t) {
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, Thread> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getThreads(1).enqueue(new retrofit2.Callback<Wrappers.Paginated<Thread>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Thread>> call, retrofit2.Response<Wrappers.Paginated<Thread>> response) {
                var code = response.code();
                if (response.isSuccessful()) {
                    var responseBody = response.body();
                    // A null previous key tells the paging library there is nothing before page 1,
                    // and 2 matches the key that loadAfter will fetch next.
                    callback.onResult(responseBody.data, null, 2);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Thread>> call, Throwable t) {
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    // Pages are only appended, nothing is loaded before the first page.
    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Thread> callback) {

    }

    public static class ThreadPagingSourceFactory extends DataSource.Factory<Integer, Thread> {
        public MutableLiveData<ThreadPagingSource> sourceLiveData = new MutableLiveData<>();

        @Override
        public DataSource<Integer, Thread> create() {
            var source = new ThreadPagingSource();
            // Posts each new source so that anything holding the factory can follow the current
            // source's loadState after an invalidation replaces the old one.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
