/*
 * Feeds a paged list of LiveStream items from the API, one numbered page at a time, starting at
 * page 1 and only moving forward. The nested factory builds a new source each time the Paging
 * library asks for one, and publishes it through sourceLiveData so observers can reach that
 * source's state. Each load sets state to LOADING and enqueues an asynchronous Retrofit call. When
 * the call returns with a 2xx status, the items go to the paging callback and state becomes
 * LOADED; any other status, or a failed call, sets ERROR.
 */
package app.paging;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.Wrappers;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

public class LiveStreamDataSource extends PageKeyedDataSource<Integer, LiveStream> {
    public static class LiveStreamSourceFactory extends DataSource.Factory<Integer, LiveStream> {
        /**
         * Holds the source most recently built by create(). postValue lets it be set from whatever
         * thread the Paging library calls create() on.
         */
        public MutableLiveData<LiveStreamDataSource> sourceLiveData = new MutableLiveData<>();
        @Override
        public DataSource<Integer, LiveStream> create() {
            LiveStreamDataSource source = new LiveStreamDataSource();
            sourceLiveData.postValue(source);
            return source;
        }
    }

    /**
     * Starts as IDLE. loadInitial and loadAfter both post to it, so it shows the outcome of the
     * latest request, not of any one page.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    // Loads page 1 and hands on 2 as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, LiveStream> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getLiveStreams(1).enqueue(new retrofit2.Callback<Wrappers.Paginated<LiveStream>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<LiveStream>> call, retrofit2.Response<Wrappers.Paginated<LiveStream>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<LiveStream> collection = response.body();
                    // The null previous key tells the Paging library that there are no earlier
                    // pages. The 2 arrives as params.key in the first loadAfter.
                    callback.onResult(collection.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<LiveStream>> call, Throwable t) {
                // Reached when no HTTP response was produced, for example on a network or
                // conversion error.
                state.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, LiveStream> callback) {
        // do nothing
    }

    // Loads the page with the given key and hands on the following one.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, LiveStream> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getLiveStreams(params.key).enqueue(new retrofit2.Callback<Wrappers.Paginated<LiveStream>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<LiveStream>> call, retrofit2.Response<Wrappers.Paginated<LiveStream>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<LiveStream> collection = response.body();
                    // The next key is the current key plus one: key 2 fetches page 2 and passes 3
                    // on.
                    callback.onResult(collection.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<LiveStream>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }
}
