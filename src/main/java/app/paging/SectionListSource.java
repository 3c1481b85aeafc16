package app.paging;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.ArticleSection;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import g1.z_2;

import androidx.lifecycle.MutableLiveData;

/**
 * Pages article sections by 1-based page number. There is no page size argument and no ad rows, so
 * each page's data is passed on exactly as received.
 */
public class SectionListSource extends z_2<Integer, ArticleSection> {

    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public SectionListSource() { }

    /**
     * Requests page params.a and hands params.a + 1 on as the following key, so page 1 yields key
     * 2.
     */
    @Override
    public void c(z_2.d_2<Integer> params, z_2.a_2<Integer, ArticleSection> callback) {
        loadState.j(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getArticleSections
                (null, params.a.intValue())
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<ArticleSection>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<ArticleSection>> call, retrofit2.Response<Wrappers.Paginated<ArticleSection>> response) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<ArticleSection> body = response.body();
                            callback.a(body.data, params.a + 1);
                            loadState.j(LoadState.LOADED);
                        } else {
                            //handle error
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
                        // handle exception
                        loadState.j(LoadState.ERROR);
                    }
                });
    }

    /**
     * Always starts at page 1, with null as the key before it and 2 after it, matching the +1 step
     * in c.
     */
    @Override
    public void e(z_2.c_2<Integer> params, z_2.b_2<Integer, ArticleSection> callback) {
        loadState.j(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getArticleSections
                (null, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<ArticleSection>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<ArticleSection>> call, retrofit2.Response<Wrappers.Paginated<ArticleSection>> response) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<ArticleSection> body = response.body();
                            callback.b(body.data, null, 2);
                            loadState.j(LoadState.LOADED);
                        } else {
                            //handle error
                            loadState.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<ArticleSection>> call, Throwable t) {
                        // handle exception
                        loadState.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void d(z_2.d_2<Integer> params, z_2.a_2<Integer, ArticleSection> callback) {

    }

    /**
     * Every a() call creates a new source and hands it to sourceLiveData. Load state after a
     * rebuild has to be read from that newest instance.
     */
    public static class Factory extends g1.d_2.b_2<Integer, ArticleSection> {
        public MutableLiveData<SectionListSource> sourceLiveData = new MutableLiveData<>();

        public Factory() { }

        @Override
        public g1.d_2<Integer, ArticleSection> a() {
            SectionListSource source = new SectionListSource();
            sourceLiveData.j(source);
            return source;
        }
    }
}
