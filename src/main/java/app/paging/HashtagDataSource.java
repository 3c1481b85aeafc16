/*
 * Supplies hashtags that match a query string, page by page, from the API. The query is fixed when
 * the source is created and is sent with every request. loadInitial fetches page 1 and hands back
 * 2. Each loadAfter fetches params.key and hands back params.key + 1. Both post LOADING, then
 * LOADED or ERROR, to state. The factory keeps the query and passes it to every source it creates,
 * so a refresh repeats the same search, and it posts each new source to its source LiveData.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Hashtag;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

// Page-keyed source of hashtags matching a query; pages are numbered from 1.
public class HashtagDataSource extends PageKeyedDataSource<Integer, Hashtag> {

    /**
     * Starts as IDLE and is updated with postValue, so changes reach observers asynchronously.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /**
     * A new query requires a new source, because this field is final.
     */
    public final String hashtag;

    public HashtagDataSource(String hashtag) {
        this.hashtag = hashtag;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Hashtag> callback) {
        state.postValue(LoadState.LOADING);

        // Page 1 is requested for the query, regardless of the paging params.
        MainApplication.services.get(ApiService.class)
                .getHashtags(hashtag, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Hashtag>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Hashtag>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Hashtag>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Hashtag> body = response.body();
                            // The null previous key stops backward loading. The next key 2 feeds
                            // the first loadAfter.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // Unsuccessful responses post ERROR and leave the callback uncalled.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Hashtag>> call, @NonNull Throwable e) {
                        // Failures are handled exactly like bad status codes.
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Intentionally does nothing, because loadInitial declares no earlier page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Hashtag> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Hashtag> callback) {
        state.postValue(LoadState.LOADING);

        // Uses the same query, with the page number from the previous result.
        MainApplication.services.get(ApiService.class)
                .getHashtags(hashtag, params.key)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Hashtag>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Hashtag>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Hashtag>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Hashtag> body = response.body();
                            // The next key is the current page plus one: page 3 yields 4.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Hashtag>> call, @NonNull Throwable e) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Builds HashtagDataSource instances for one query.
     */
    public static class HashtagDataSourceFactory extends DataSource.Factory<Integer, Hashtag> {

        public MutableLiveData<HashtagDataSource> source = new MutableLiveData<>();
        /**
         * Read each time create() runs, so a change made here before a refresh is used by the next
         * source.
         */
        public String hashtag;

        public HashtagDataSourceFactory(String hashtag) {
            this.hashtag = hashtag;
        }

        @NonNull
        @Override
        public DataSource<Integer, Hashtag> create() {
            HashtagDataSource dataSource = new HashtagDataSource(hashtag);
            // Posts the new source so the UI can observe the state of the current instance.
            source.postValue(dataSource);
            return dataSource;
        }
    }
}
