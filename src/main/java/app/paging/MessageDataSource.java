/*
 * Pages the messages of one channel from the API, starting at page 1 and moving forward one
 * numbered page per load. The factory keeps the channel id and hands it to every source it builds.
 * Each new source is published through sourceLiveData so observers can reach its state. Every
 * request sets state to LOADING and enqueues a Retrofit call. A 2xx response passes the page's
 * data to the paging callback and sets LOADED, while any other status or a failed call sets ERROR.
 */
package app.paging;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Message;
import com.rendarix.janu_status.data.models.Wrappers;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

public class MessageDataSource extends PageKeyedDataSource<Integer, Message> {
    public static class MessageSourceFactory extends DataSource.Factory<Integer, Message> {
        public MutableLiveData<MessageDataSource> sourceLiveData = new MutableLiveData<>();
        /**
         * Fixed at construction, so every source this factory creates, including one made after an
         * invalidation, loads the same channel.
         */
        public final int channelId;
        public MessageSourceFactory(int channelId) {
            this.channelId = channelId;
        }

        @Override
        public DataSource<Integer, Message> create() {
            MessageDataSource source = new MessageDataSource(channelId);
            // Posted before returning, so anyone observing sourceLiveData can switch to the new
            // source's state.
            sourceLiveData.postValue(source);
            return source;
        }
    }

    /**
     * Both load methods write this, so a later request's value replaces an earlier one.
     */
    public final MutableLiveData<LoadState> state = new MutableLiveData<>(LoadState.IDLE);
    public final int channelId;

    public MessageDataSource(int channelId) {
        this.channelId = channelId;
    }

    // Loads page 1 and hands on 2 as the next key.
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, Message> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getMessages(channelId, 1).enqueue(new retrofit2.Callback<Wrappers.Paginated<Message>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Message>> call, retrofit2.Response<Wrappers.Paginated<Message>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Message> collection = response.body();
                    // Passing null as the previous key means the Paging library will not call
                    // loadBefore for this list.
                    callback.onResult(collection.data, null, 2);
                    state.postValue(LoadState.LOADED);
                } else {
                    // A non-2xx status changes only state; the callback receives no page.
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Message>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Message> callback) {
        // do nothing
    }

    // Loads the page with the given key and hands on the following one.
    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Message> callback) {
        state.postValue(LoadState.LOADING);
        MainApplication.services.get(ApiService.class).getMessages(channelId, params.key).enqueue(new retrofit2.Callback<Wrappers.Paginated<Message>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Message>> call, retrofit2.Response<Wrappers.Paginated<Message>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Message> collection = response.body();
                    // Example: with key 4, page 4 of this channel is fetched and 5 becomes the key
                    // for the next loadAfter.
                    callback.onResult(collection.data, params.key + 1);
                    state.postValue(LoadState.LOADED);
                } else {
                    state.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Message>> call, Throwable t) {
                state.postValue(LoadState.ERROR);
            }
        });
    }
}
