/*
 * Fetches a single page of credits from the API and exposes it as a paged list that never grows.
 * loadInitial requests page 1 and reports null for both the previous and next keys. Because of
 * this, the paging library calls neither loadBefore nor loadAfter, and both are empty. The state
 * LiveData moves from IDLE to LOADING and then to LOADED or ERROR. The nested factory creates a
 * new source on each create() call and posts it to its source LiveData.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Credit;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

// Loads only the first page of credits; no further pages are requested.
public class CreditDataSource extends PageKeyedDataSource<Integer, Credit> {

    /**
     * Starts as IDLE. Values are posted, so observers receive them asynchronously.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Credit> callback) {
        state.postValue(LoadState.LOADING);

        // Page 1 is the only page this source ever requests.
        MainApplication.services.get(ApiService.class)
                .getCredits(1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Credit>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Credit>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Credit>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Credit> body = response.body();
                            // Both keys are null, which tells the paging library that page 1 is
                            // the whole list.
                            callback.onResult(body.data, null, null);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // On an unsuccessful status the callback is not called, and the only
                            // signal is ERROR.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Credit>> call, @NonNull Throwable e) {
                        // Failed calls post ERROR in the same way as bad status codes.
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Credit> callback) {

    }

    /**
     * Not reached in practice, because loadInitial supplies no next key.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Credit> callback) {

    }

    /**
     * Creates a CreditDataSource for each list the paging library builds.
     */
    public static class CreditDataSourceFactory extends DataSource.Factory<Integer, Credit> {

        public MutableLiveData<CreditDataSource> source = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, Credit> create() {
            CreditDataSource dataSource = new CreditDataSource();
            // Exposes the newest source so the UI can observe its state.
            source.postValue(dataSource);
            return dataSource;
        }
    }
}
