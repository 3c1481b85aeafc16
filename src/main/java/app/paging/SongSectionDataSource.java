/*
 * Pages SongSection items from the API, asking for page 1 first and then each following page
 * number. The factory builds a new source whenever the Paging library needs one and posts it to
 * sourceLiveData, so callers can follow that source's state. Each load posts LOADING and enqueues
 * a Retrofit call. A 2xx response gives the sections to the paging callback and posts LOADED. Any
 * other status, or a failed call, posts ERROR.
 */
package app.paging;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.SongSection;
import com.rendarix.janu_status.data.models.Wrappers;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

public class SongSectionDataSource extends PageKeyedDataSource<Integer, SongSection> {
    public static class SongSectionSourceFactory extends DataSource.Factory<Integer, SongSection> {
        /**
         * Holds the newest source; postValue allows the update from whatever thread runs create().
         */
        public MutableLiveData<SongSectionDataSource> sourceLiveData = new MutableLiveData<>();
        @Override
        public DataSource<Integer, SongSection> create() {
            SongSectionDataSource source = new SongSectionDataSource();
            sourceLiveData.postValue(source);
            return source;
        }
    }

    /**
     * Starts IDLE; both the initial load and later loads post here, so it reflects the latest
     * request.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    // Loads page 1 and hands on 2 as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, SongSection> callback) {
        state.postValue(LoadState.LOADING);
        // The first argument is null on every request, here and in loadAfter, so only the page
        // number changes between calls.
        MainApplication.services.get(ApiService.class).getSongSections(null, 1).enqueue(new retrofit2.Callback<Wrappers.Paginated<SongSection>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<SongSection>> call, retrofit2.Response<Wrappers.Paginated<SongSection>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<SongSection> collection = response.body();
                    // No previous key is given, so the Paging library treats page 1 as the start
                    // and skips loadBefore; 2 becomes the next key.
                    callback.onResult(collection.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<SongSection>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    /**
     * Not reached after loadInitial, because loadInitial gives no previous key.
     */
    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, SongSection> callback) {
        // do nothing
    }

    // Loads the page with the given key and hands on the following one.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, SongSection> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getSongSections(null, params.key).enqueue(new retrofit2.Callback<Wrappers.Paginated<SongSection>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<SongSection>> call, retrofit2.Response<Wrappers.Paginated<SongSection>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<SongSection> collection = response.body();
                    // Example: key 2 loads page 2 and returns 3 for the next call.
                    callback.onResult(collection.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<SongSection>> call, Throwable t) {
                // Runs when the call produced no HTTP response, for example on a network or
                // conversion error.
                state.postValue(LoadState.ERROR);
            }
        });
    }
}
