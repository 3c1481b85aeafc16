/*
 * Pages clips by item key instead of page number: each clip's key is its id, and the paging
 * library asks for clips after the last id it holds or before the first. Each request reads the
 * same filter set from args and calls ApiService.getClips, placing the key in a different argument
 * slot for initial, later and earlier loads. Results are handed on unchanged, except that earlier
 * loads are reversed first. loadState follows each request from LOADING to LOADED or ERROR, and
 * Factory posts every new source to sourceLiveData.
 */
package app.paging;

import android.os.Bundle;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.ItemKeyedDataSource;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Extends the raw ItemKeyedDataSource, so keys and items are plain Objects and are cast to Integer
 * and Clip where they are used.
 */
public class ClipKeyedSource extends ItemKeyedDataSource {
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    /**
     * Holds the caller's Bundle itself, so every load reads whatever it contains at the time of
     * that load.
     */
    public final Bundle args;

    public ClipKeyedSource(Bundle args) {
        this.args = args;
    }

    @Override
    public Object getKey(Object item) {
        // The library passes this id back as params.key for the next loadAfter or loadBefore.
        return ((Clip) item).id;
    }

    @Override
    public void loadAfter(ItemKeyedDataSource.LoadParams params, ItemKeyedDataSource.LoadCallback callback) {
        loadState.postValue(LoadState.LOADING);
        ApiService api = MainApplication.services.get(ApiService.class);
        // Bundle getters return false or 0 for absent boolean and int entries, and these are
        // boxed, so a missing flag or id reaches getClips as false or 0, never null; absent lists
        // stay null.
        Boolean mine = args.getBoolean("mine");
        String q = args.getString("q");
        Boolean liked = args.getBoolean("liked");
        Boolean saved = args.getBoolean("saved");
        Boolean following = args.getBoolean("following");
        Integer user = args.getInt("user");
        Integer song = args.getInt("song");
        ArrayList<String> languages = args.getStringArrayList("languages");
        ArrayList<Integer> sections = args.getIntegerArrayList("sections");
        ArrayList<String> hashtags = args.getStringArrayList("hashtags");
        // count sets the page size; requestedLoadSize from params is not used.
        Integer pageSize = args.getInt("count");
        // The item key goes in the fifteenth of seventeen arguments, with the other unused slots
        // null; loadInitial uses the thirteenth and loadBefore the fourteenth, so only the slot
        // tells the three requests apart.
        retrofit2.Call<Wrappers.Paginated<Clip>> call = api.getClips(mine, q, liked, saved, following, user, song, languages, sections, hashtags,
                null, null, null, null, (Integer) params.key, null, pageSize);
        call.enqueue(new retrofit2.Callback<Wrappers.Paginated<Clip>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Clip>> call, retrofit2.Response<Wrappers.Paginated<Clip>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Clip> body = response.body();
                    // The whole page is handed on as it is; an empty list tells the library there
                    // are no more items after this key.
                    callback.onResult(body.data);
                    loadState.postValue(LoadState.LOADED);
                } else {
                    //handle error
                    loadState.postValue(LoadState.ERROR);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                // handle exception
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadInitial(ItemKeyedDataSource.LoadInitialParams params, ItemKeyedDataSource.LoadInitialCallback callback) {
        loadState.postValue(LoadState.LOADING);
        ApiService api = MainApplication.services.get(ApiService.class);
        final Boolean mine = args.getBoolean("mine");
        final String q = args.getString("q");
        final Boolean liked = args.getBoolean("liked");
        final Boolean saved = args.getBoolean("saved");
        final Boolean following = args.getBoolean("following");
        final Integer user = args.getInt("user");
        final Integer song = args.getInt("song");
        final ArrayList<String> languages = args.getStringArrayList("languages");
        final ArrayList<Integer> sections = args.getIntegerArrayList("sections");
        final ArrayList<String> hashtags = args.getStringArrayList("hashtags");
        final Integer pageSize = args.getInt("count");
        // requestedInitialKey is null unless an initial key was supplied, and in that case the
        // thirteenth slot is sent as null.
        api.getClips(mine, q, liked, saved, following, user, song, languages, sections, hashtags,
                null, null, (Integer) params.requestedInitialKey, null, null, null, pageSize)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Clip>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<Clip>> call, retrofit2.Response<Wrappers.Paginated<Clip>> response) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Clip> body = response.body();
                            // Uses the onResult overload without position and total count, so the
                            // library does not add placeholders around the list.
                            callback.onResult(body.data);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            //handle error
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                        // handle exception
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadBefore(ItemKeyedDataSource.LoadParams params, ItemKeyedDataSource.LoadCallback callback) {
        loadState.postValue(LoadState.LOADING);
        ApiService api = MainApplication.services.get(ApiService.class);
        final Boolean mine = args.getBoolean("mine");
        final String q = args.getString("q");
        final Boolean liked = args.getBoolean("liked");
        final Boolean saved = args.getBoolean("saved");
        final Boolean following = args.getBoolean("following");
        final Integer user = args.getInt("user");
        final Integer song = args.getInt("song");
        final ArrayList<String> languages = args.getStringArrayList("languages");
        final ArrayList<Integer> sections = args.getIntegerArrayList("sections");
        final ArrayList<String> hashtags = args.getStringArrayList("hashtags");
        final Integer pageSize = args.getInt("count");
        // Same filters as the other loads, with the key of the first held item in the fourteenth
        // slot.
        api.getClips(mine, q, liked, saved, following, user, song, languages, sections, hashtags,
                null, null, null, (Integer) params.key, null, null, pageSize)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Clip>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<Clip>> call, retrofit2.Response<Wrappers.Paginated<Clip>> response) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Clip> body = response.body();
                            // Reversed in place before delivery, so a body of 9, 8, 7 is handed on
                            // as 7, 8, 9 and placed in that order just ahead of the item whose key
                            // was sent.
                            Collections.reverse(body.data);
                            callback.onResult(body.data);
                            loadState.postValue(LoadState.LOADED);
                        } else {
                            //handle error
                            loadState.postValue(LoadState.ERROR);
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                        // handle exception
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    public static class Factory extends DataSource.Factory<Integer, Clip> {
        /**
         * Not final; a replaced Bundle applies only to sources built by later create() calls.
         */
        public Bundle args;

        public MutableLiveData<ClipKeyedSource> sourceLiveData = new MutableLiveData<>();

        public Factory(Bundle args) {
            this.args = args;
        }

        @Override
        public DataSource<Integer, Clip> create() {
            // Each source shares the factory's Bundle, and posting it lets observers reach the
            // loadState of the current source.
            ClipKeyedSource source = new ClipKeyedSource(args);
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
