/*
 * Pages article sections by page number from ApiService.getArticleSections without filters or ads.
 * loadInitial asks for page 1 and hands out next key 2, and each loadAfter asks for its key and
 * hands out key + 1, so earlier pages are never requested. loadState moves to LOADING on each
 * request and to LOADED or ERROR when it finishes, and Factory posts each new source to
 * sourceLiveData.
 */
package app.paging;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.ArticleSection;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import androidx.lifecycle.MutableLiveData;

public class SectionListSource extends PageKeyedDataSource<Integer, ArticleSection> {

    /**
     * Starts at IDLE and is changed with postValue, because the library runs the load methods on a
     * background thread.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public SectionListSource() { }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, ArticleSection> callback) {
        loadState.postValue(LoadState.LOADING);
        // Only the page key is sent and no page size, so the number of sections per page is
        // whatever the response holds.
        MainApplication.services.get(ApiService.class).getArticleSections
                (null, params.key.intValue())
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<ArticleSection>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<ArticleSection>> call, retrofit2.Response<Wrappers.Paginated<ArticleSection>> response) {
                        int code = response.code();
                        // An unsuccessful HTTP status still arrives in onResponse, so it is
                        // checked here and leads to ERROR without calling the callback.
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<ArticleSection> body = response.body();
                            // key + 1 is handed on whatever the page length, so after initial key
                            // 2 the keys run 2, 3, 4.
                            callback.onResult(body.data, params.key + 1);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            //handle error
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
                        // handle exception
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, ArticleSection> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getArticleSections
                (null, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<ArticleSection>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<ArticleSection>> call, retrofit2.Response<Wrappers.Paginated<ArticleSection>> response) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<ArticleSection> body = response.body();
                            // A null previous key marks this as the first page, so loadBefore is
                            // not called.
                            callback.onResult(body.data, null, 2);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            //handle error
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
                        // handle exception
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Left empty, since loadInitial reports no earlier page.
     */
    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, ArticleSection> callback) {

    }

    /**
     * Holds no settings, so every source it creates makes the same requests.
     */
    public static class Factory extends DataSource.Factory<Integer, ArticleSection> {
        public MutableLiveData<SectionListSource> sourceLiveData = new MutableLiveData<>();

        public Factory() { }

        @Override
        public DataSource<Integer, ArticleSection> create() {
            SectionListSource source = new SectionListSource();
            // Posting the new source lets observers switch to its loadState after each
            // invalidation.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
