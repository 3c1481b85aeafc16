/*
 * Loads articles for the Android Paging library one numbered page at a time from
 * ApiService.getArticles, restricted to a fixed set of ids. loadInitial fetches page 1 and hands
 * out 2 as the next key, and each loadAfter fetches its key and hands out key + 1, so pages only
 * move forward. Every request sets loadState to LOADING and then to LOADED or ERROR. Factory
 * builds a new source on each create() and posts it to sourceLiveData.
 */
package app.paging;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Article;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class ArticleListSource extends PageKeyedDataSource<Integer, Article> {

    /**
     * Starts at IDLE and is changed with postValue, because the paging library runs the load
     * methods on a background thread.
     */
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public final int pageSize;
    public final Iterable<Integer> ids;
    public final boolean showAds;

    /**
     * ids, showAds and pageSize are fixed for the life of the source and are sent unchanged with
     * every page request.
     */
    public ArticleListSource(Iterable<Integer> ids, boolean showAds, int pageSize) {
        this.ids = ids;
        this.showAds = showAds;
        this.pageSize = pageSize;
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Article> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getArticles
                (null, ids, params.key.intValue(), pageSize)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Article>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<Article>> call, retrofit2.Response<Wrappers.Paginated<Article>> response) {
                        int code = response.code();
                        // An unsuccessful HTTP status still calls onResponse, so it is checked
                        // here and leads to ERROR without calling the callback.
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Article> body = response.body();
                            // An ad placeholder is added only when the page came back full. With
                            // pageSize 10, a page of ten articles becomes eleven items with the ad
                            // last, while a page of seven stays at seven.
                            if (showAds && body.data.size() == pageSize) {
                                List<Article> extendedData = new ArrayList<>(body.data);
                                // The placeholder has id -1 and ad set to true, which sets it
                                // apart from real articles.
                                Article ad = new Article();
                                ad.id = -1;
                                ad.ad = true;
                                extendedData.add(ad);
                                // The next key is always key + 1, whatever the number of items
                                // returned, so after initial key 2 the keys run 2, 3, 4.
                                callback.onResult(extendedData, params.key + 1);
                            } else {
                                callback.onResult(body.data, params.key + 1);
                            }
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            //handle error
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<Article>> call, Throwable t) {
                        // handle exception
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, Article> callback) {
        loadState.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getArticles
                (null, ids, 1, pageSize)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Article>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<Article>> call, retrofit2.Response<Wrappers.Paginated<Article>> response) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Article> body = response.body();
                            if (showAds && body.data.size() == pageSize) {
                                List<Article> extendedData = new ArrayList<>(body.data);
                                Article ad = new Article();
                                ad.id = -1;
                                ad.ad = true;
                                extendedData.add(ad);
                                // A null previous key tells the library there is nothing before
                                // this page, and 2 becomes the key of the first loadAfter.
                                callback.onResult(extendedData, null, 2);
                            } else {
                                callback.onResult(body.data, null, 2);
                            }
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            //handle error
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<Article>> call, Throwable t) {
                        // handle exception
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Left empty; with a null previous key from loadInitial, the library does not request earlier
     * pages.
     */
    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Article> callback) {

    }

    /**
     * Creates a fresh ArticleListSource each time the library asks for one, for example after the
     * current source is invalidated, so one factory can outlive many sources.
     */
    public static class Factory extends DataSource.Factory<Integer, Article> {
        public final boolean showAds;
        public final int pageSize;

        public MutableLiveData<ArticleListSource> sourceLiveData = new MutableLiveData<>();
        /**
         * Not final, so a new ids value takes effect only in sources created after it is set.
         */
        public Iterable<Integer> ids = null;

        public Factory(Iterable<Integer> ids, boolean showAds, int pageSize) {
            this.ids = ids;
            this.showAds = showAds;
            this.pageSize = pageSize;
        }

        @Override
        public DataSource<Integer, Article> create() {
            ArticleListSource source = new ArticleListSource(ids, showAds, pageSize);
            // Posting the new source lets observers switch to the loadState of the source that is
            // currently loading.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
