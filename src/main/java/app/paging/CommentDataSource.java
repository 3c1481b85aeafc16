package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.u_2;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Comment;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import g1.z_2;

// Page-keyed source of a clip's comments; pages are numbered from 1.
public class CommentDataSource extends z_2<Integer, Comment> {

    public final u_2<LoadState> state = new u_2<>(LoadState.IDLE);
    public final int postId;

    /**
     * postId stays fixed for the life of this source, and every page request passes that same id.
     */
    public CommentDataSource(int postId) {
        this.postId = postId;
    }

    /**
     * Page 1 is requested whatever params holds.
     */
    @Override
    public void e(@NonNull c_2<Integer> params, @NonNull b_2<Integer, Comment> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getClipComments(postId, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Comment>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Comment>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Comment>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Comment> body = response.body();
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
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Comment>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void d(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Comment> callback) {

    }

    /**
     * Requests page params.a and hands on params.a + 1. An empty page still moves the number
     * forward.
     */
    @Override
    public void c(@NonNull d_2<Integer> params, @NonNull a_2<Integer, Comment> callback) {
        state.j(LoadState.LOADING);

        MainApplication.services.get(ApiService.class)
                .getClipComments(postId, params.a)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Comment>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Comment>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Comment>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Comment> body = response.body();
                            callback.a(body.data, params.a + 1);
                            state.j(LoadState.LOADED);
                        } else {
                            state.j(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Comment>> call, @NonNull Throwable e) {
                        state.j(LoadState.ERROR);
                    }
                });
    }

    /**
     * Each source built by a() takes this factory's postId and is published through source, so its
     * state can be observed.
     */
    public static class CommentDataSourceFactory extends g1.d_2.b_2<Integer, Comment> {

        public u_2<CommentDataSource> source = new u_2<>();
        public final int postId;

        public CommentDataSourceFactory(int postId) {
            this.postId = postId;
        }

        @NonNull
        @Override
        public g1.d_2<Integer, Comment> a() {
            CommentDataSource dataSource = new CommentDataSource(postId);
            source.j(dataSource);
            return dataSource;
        }
    }
}
