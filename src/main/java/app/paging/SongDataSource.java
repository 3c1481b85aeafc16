/*
 * Pages Song results from the API, filtered by a query string and a collection of ids, starting at
 * page 1 and going forward one page per load. The factory stores the filter and passes it to every
 * source it creates, then posts each source to sourceLiveData so observers can follow its state.
 * Each request posts LOADING and enqueues a Retrofit call with the same query and ids and a
 * changing page number. A 2xx response hands the songs to the paging callback and posts LOADED;
 * any other status or a failed call posts ERROR.
 */
package app.paging;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.data.models.Wrappers;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

public class SongDataSource extends PageKeyedDataSource<Integer, Song> {

    public static class SongSourceFactory extends DataSource.Factory<Integer, Song> {
        public MutableLiveData<SongDataSource> sourceLiveData = new MutableLiveData<>();
        /**
         * Public and mutable: a new value set here only affects sources created afterwards, since
         * each source keeps the values it was given in its final fields.
         */
        public Iterable<Integer> ids = null;
        public String query = null;
        public SongSourceFactory(Iterable<Integer> ids, String query) {
            this.ids = ids;
            this.query = query;
        }
        @Override
        public DataSource<Integer, Song> create() {
            SongDataSource source = new SongDataSource(ids, query);
            // Posted so observers of sourceLiveData can reach the state of the newest source.
            sourceLiveData.postValue(source);
            return source;
        }
    }

    /**
     * Shared by both load methods, so it holds the result of the most recent request.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    public final Iterable<Integer> ids;
    public final String query;

    public SongDataSource(Iterable<Integer> ids, String query) {
        this.ids = ids;
        this.query = query;
    }

    // Loads page 1 and hands on 2 as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, Song> callback) {
        state.postValue(LoadState.LOADING);
        // The same query and ids go with every page, so only the page number differs between
        // requests.
        MainApplication.services.get(ApiService.class).getSongs(query, ids, 1).enqueue(new retrofit2.Callback<Wrappers.Paginated<Song>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Song>> call, retrofit2.Response<Wrappers.Paginated<Song>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Song> collection = response.body();
                    // The null previous key stops Paging from calling loadBefore; 2 is passed as
                    // the key of the first loadAfter.
                    callback.onResult(collection.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    // Any non-2xx status ends here without calling the paging callback.
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Song>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Song> callback) {
        // do nothing
    }

    // Loads the page with the given key and hands on the following one.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Song> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getSongs(query, ids, params.key).enqueue(new retrofit2.Callback<Wrappers.Paginated<Song>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Song>> call, retrofit2.Response<Wrappers.Paginated<Song>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Song> collection = response.body();
                    // Example: key 5 requests page 5 with the same filter and passes 6 as the
                    // following key.
                    callback.onResult(collection.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Song>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }
}
