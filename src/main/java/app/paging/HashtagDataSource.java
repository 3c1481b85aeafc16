package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.u_2;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Hashtag;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import g1.z_2;

// Page-keyed source of hashtags matching a query; pages are numbered from 1.
public class HashtagDataSource extends z_2<Integer, Hashtag> {

    public final u_2<LoadState> state = new u_2<>(LoadState.IDLE);
    public final String hashtag;

    /**
     * The query is fixed for the life of this source, and every page request sends the same
     * string.
     */
    public HashtagDataSource(String hashtag) {
        this.hashtag = hashtag;
    }

    /**
     * Page 1 is requested whatever params holds.
     */
    @Override
    public void e(@NonNull c_2<Integer> params, @NonNull b_2<Integer, Hashtag> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getHashtags(hashtag, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Hashtag>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Hashtag>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Hashtag>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Hashtag> body = response.body();
                            // The 2 follows the page-plus-one rule that c applies to params.a, so
                            // the next request asks for page 2.
                            callback.b(body.data, null, 2);
                            state.j(LoadState.LOADED);
                        } else {
                            // A non-success response or a failure only changes state; the callback
                            // is not called.
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Hashtag>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void d(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Hashtag> callback) {

    }

    /**
     * Requests page params.a and hands on params.a + 1. An empty page still moves the number
     * forward.
     */
    @Override
    public void c(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Hashtag> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getHashtags(hashtag, params.a)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Hashtag>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Hashtag>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Hashtag>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Hashtag> body = response.body();
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Hashtag>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    public static class HashtagDataSourceFactory extends g1.d_2.b_2<Integer, Hashtag> {

        public u_2<HashtagDataSource> source = new u_2<>();
        /**
         * Not final. A new value reaches only sources built by later calls to a(), and existing
         * sources keep the query they were built with.
         */
        public String hashtag;

        public HashtagDataSourceFactory(String hashtag) {
            this.hashtag = hashtag;
        }

        @NonNull
        @Override
        public g1.d_2<Integer, Hashtag> a() {
            HashtagDataSource dataSource = new HashtagDataSource(hashtag);
            source.j(dataSource);
            return dataSource;
        }
    }
}
