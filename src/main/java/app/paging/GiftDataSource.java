/*
 * Fetches one page of gifts from the API and exposes it as a fixed paged list. loadInitial
 * requests page 1 and passes null for both neighbouring keys, so the paging library never asks for
 * more and both loadBefore and loadAfter stay empty. Progress is posted to state as LOADING, then
 * LOADED or ERROR. The nested factory builds a new source per create() call and posts it to its
 * source LiveData.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Gift;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

// Loads only the first page of gifts; no further pages are requested.
public class GiftDataSource extends PageKeyedDataSource<Integer, Gift> {

    /**
     * Observed for progress and errors. It starts as IDLE, and updates arrive asynchronously.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Gift> callback) {
        state.postValue(LoadState.LOADING);

        // Only page 1 is requested.
        MainApplication.services.get(ApiService.class)
                .getGifts(1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Gift>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Gift>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Gift>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Gift> body = response.body();
                            // Null keys on both sides tell the paging library the list is complete
                            // after this page.
                            callback.onResult(body.data, null, null);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // A non-2xx response adds no data and only posts ERROR.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Gift>> call, @NonNull Throwable e) {
                        // Network failures are treated the same as bad status codes.
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Gift> callback) {

    }

    /**
     * Not called, because there is no next key.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Gift> callback) {

    }

    /**
     * Makes a new GiftDataSource whenever the paging library needs one.
     */
    public static class GiftDataSourceFactory extends DataSource.Factory<Integer, Gift> {

        public MutableLiveData<GiftDataSource> source = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, Gift> create() {
            GiftDataSource dataSource = new GiftDataSource();
            // The source LiveData lets the UI follow the latest instance's state.
            source.postValue(dataSource);
            return dataSource;
        }
    }
}
