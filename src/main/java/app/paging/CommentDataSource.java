/*
 * Supplies the comments of one clip, page by page, from the API, using the postId fixed at
 * construction. loadInitial fetches page 1 and hands back 2 as the next key. Each loadAfter
 * fetches the page it is given and hands back that page plus one. Both methods post LOADING, then
 * LOADED or ERROR, to the shared state LiveData. The nested factory holds the same postId, so
 * every source it creates, including those created after an invalidation, queries the same clip,
 * and it publishes each new source through its source LiveData.
 */
package app.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Comment;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

// Page-keyed source of a clip's comments; pages are numbered from 1.
public class CommentDataSource extends PageKeyedDataSource<Integer, Comment> {

    /**
     * Observed by the UI to show progress or errors. Updates are posted asynchronously and can
     * come from any thread.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    /**
     * Sent with every request, so every page belongs to the same clip. A different clip needs a
     * new source and a new factory.
     */
    public final int postId;

    public CommentDataSource(int postId) {
        this.postId = postId;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Comment> callback) {
        state.postValue(LoadState.LOADING);

        // The initial request always asks for page 1, whatever the paging params contain.
        MainApplication.services.get(ApiService.class)
                .getClipComments(postId, 1)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Comment>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Comment>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Comment>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Comment> body = response.body();
                            // Passing a null previous key stops the paging library from calling
                            // loadBefore. Next key 2 starts forward paging.
                            callback.onResult(body.data, null, 2);
                            state.postValue(LoadState.LOADED);
                        } else {
                            // Unsuccessful status codes post ERROR without calling the callback,
                            // so the list keeps only the pages already loaded.
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Comment>> call, @NonNull Throwable e) {
                        // Transport failures are reported exactly like a bad status.
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Nothing is loaded backwards, because page 1 is always the first page.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Comment> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Comment> callback) {
        state.postValue(LoadState.LOADING);

        // Requests the page number carried in params.key. For example, after loadInitial this is
        // 2.
        MainApplication.services.get(ApiService.class)
                .getClipComments(postId, params.key)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Comment>>() {
                    @Override
                    public void onResponse(@NonNull retrofit2.Call<Wrappers.Paginated<Comment>> call, @NonNull retrofit2.Response<Wrappers.Paginated<Comment>> response) {
                        int statusCode = response.code();

                        if (response.isSuccessful()) {
                            Wrappers.Collection<Comment> body = response.body();
                            // The next key is this page plus one: page 2 yields key 3 for the
                            // following loadAfter.
                            callback.onResult(body.data, params.key + 1);
                            state.postValue(LoadState.LOADED);
                        } else {
                            state.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull retrofit2.Call<Wrappers.Paginated<Comment>> call, @NonNull Throwable e) {
                        state.postValue(LoadState.ERROR);
                    }
                });
    }

    /**
     * Creates CommentDataSource instances bound to a single clip.
     */
    public static class CommentDataSourceFactory extends DataSource.Factory<Integer, Comment> {

        public MutableLiveData<CommentDataSource> source = new MutableLiveData<>();
        /**
         * Copied into each source built by create(), so a refresh keeps the same clip.
         */
        public final int postId;

        public CommentDataSourceFactory(int postId) {
            this.postId = postId;
        }

        @NonNull
        @Override
        public DataSource<Integer, Comment> create() {
            CommentDataSource dataSource = new CommentDataSource(postId);
            // postValue publishes the new source asynchronously. Observers of source then see the
            // latest instance rather than an invalidated one.
            source.postValue(dataSource);
            return dataSource;
        }
    }
}
