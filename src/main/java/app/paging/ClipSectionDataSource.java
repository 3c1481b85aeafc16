/*
 * Supplies a paged list of clip sections from the API, one network request per page. The paging
 * library calls loadInitial for page 1 and then calls loadAfter with whatever next key the
 * previous result handed back, so loading page k leads to a request for page k + 1. Each load
 * posts LOADING and then LOADED or ERROR to state, which the UI can observe. The nested factory
 * builds a fresh source on every create() call and posts it to its source LiveData, so observers
 * can reach the current instance's state.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.ClipSection;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

// Page-keyed source of clip sections; pages are numbered from 1.
public class ClipSectionDataSource extends PageKeyedDataSource<Integer, ClipSection> {

    /**
     * Holds IDLE until the first load starts. postValue is used everywhere because it can be
     * called from any thread, but the value reaches observers asynchronously, not immediately.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ClipSection> callback) {
        state.postValue(LoadState.LOADING);

        // The first query argument is always null here, and the page number is fixed at 1 for the
        // initial load.
        MainApplication.services.get(ApiService.class)
                .getClipSections(null, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<ClipSection>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<ClipSection>> call, @NonNull retrofit2.Response<Wrappers.Paginated<ClipSection>> response) {
                        // Only whether the response is successful decides the branch below.
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<ClipSection> body = response.body();
                            // A null previous key tells the paging library that nothing comes
                            // before page 1, so loadBefore is not called. The 2 becomes params.key
                            // on the first loadAfter.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // A non-2xx response only sets ERROR. The callback is not invoked, so
                            // no page is appended for this request.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<ClipSection>> call, @NonNull Throwable t) {
                        // Network or conversion failures end the same way as an unsuccessful
                        // status.
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Left empty because loadInitial never supplies a previous key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ClipSection> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ClipSection> callback) {
        state.postValue(LoadState.LOADING);

        // params.key is the page number returned by the previous load: 2 after loadInitial, then
        // 3, 4 and so on.
        MainApplication.services.get(ApiService.class)
                .getClipSections(null, params.key)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<ClipSection>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<ClipSection>> call, @NonNull retrofit2.Response<Wrappers.Paginated<ClipSection>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<ClipSection> body = response.body();
                            // Hands back key + 1 as the next page, so a load of page 2 schedules
                            // page 3.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<ClipSection>> call, @NonNull Throwable t) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Gives the paging library a new ClipSectionDataSource each time it needs one, for example
     * after the current one is invalidated.
     */
    public static class ClipSectionDataSourceFactory extends DataSource.Factory<Integer, ClipSection> {

        public MutableLiveData<ClipSectionDataSource> source = new MutableLiveData<>();

        @NonNull
        @Override
        public DataSource<Integer, ClipSection> create() {
            ClipSectionDataSource dataSource = new ClipSectionDataSource();
            // The LiveData always points at the most recently created source, so the UI can switch
            // to the new instance's state after a refresh.
            source.postValue(dataSource);
            return dataSource;
        }
    }
}
