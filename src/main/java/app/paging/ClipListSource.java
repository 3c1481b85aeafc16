/*
 * Pages clips by page number with ApiService.getClips, sending the filter set read from args plus
 * a session number and a seen value with each request. loadInitial sends first instead of a page
 * key and hands out next key 2; loadAfter moves one page forward and loadBefore one page back,
 * reversing its page. When showAds is set, each full page gets one ad placeholder from
 * createAdClip, at the end of forward pages and at the front of backward ones. loadState follows
 * each request, and Factory posts each new source to sourceLiveData.
 */
package app.paging;

import android.os.Bundle;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Wrappers;

import app.api.ApiService;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ClipListSource extends PageKeyedDataSource<Integer, Clip> {
    /**
     * Chosen once per source: nextInt(98999) gives 0 to 98998, so the value lies from 1000 to
     * 99998. Every request from this source sends the same number, and a source built after
     * invalidation draws a new one.
     */
    public final int sessionId = new Random().nextInt(98999) + 1000;
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>(LoadState.IDLE);

    public final Bundle args;
    public final boolean showAds;

    public ClipListSource(Bundle args, boolean showAds) {
        this.args = args;
        this.showAds = showAds;
    }

    /**
     * Used by all three loads; id -1 and ad set to true set the item apart from real clips.
     */
    public static Clip createAdClip() {
        Clip ad = new Clip();
        ad.id = -1;
        ad.ad = true;
        return ad;
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Clip> callback) {
        loadState.postValue(LoadState.LOADING);
        ApiService api = MainApplication.services.get(ApiService.class);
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
        // getLong and getInt return 0 for absent keys, so seen and count are sent as 0 rather than
        // null when missing.
        Long seen = args.getLong("seen");
        final Integer pageSize = args.getInt("count");
        // The page key is the sixteenth of seventeen arguments here and in loadBefore, while
        // loadInitial puts first in the thirteenth; sessionId and seen fill the eleventh and
        // twelfth in all three.
        retrofit2.Call<Wrappers.Paginated<Clip>> call = api.getClips(mine, q, liked, saved, following, user, song, languages, sections, hashtags,
                sessionId, seen, null, null,null, params.key, pageSize);
        call.enqueue(new retrofit2.Callback<Wrappers.Paginated<Clip>>() {
            @Override
            public void onResponse(retrofit2.Call<Wrappers.Paginated<Clip>> call, retrofit2.Response<Wrappers.Paginated<Clip>> response) {
                int code = response.code();
                if (response.isSuccessful()) {
                    Wrappers.Paginated<Clip> body = response.body();
                    // pageSize is unboxed for the comparison. With count 20, a page of 20 clips
                    // becomes 21 items with the ad last; a page of 12 is handed on unchanged.
                    if (showAds && body.data.size() == pageSize) {
                        List<Clip> extendedData = new ArrayList<>(body.data);
                        Clip adClip = createAdClip();
                        extendedData.add(adClip);
                        // The next key is key + 1, so after initial key 2 the keys run 2, 3, 4
                        // regardless of page length.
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
            public void onFailure(retrofit2.Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                // handle exception
                loadState.postValue(LoadState.ERROR);
            }
        });
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, Clip> callback) {
        loadState.postValue(LoadState.LOADING);
        ApiService api = MainApplication.services.get(ApiService.class);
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
        // first is read only for the initial load and is 0 when absent; later loads leave its slot
        // null.
        Integer first = args.getInt("first");
        Long seen = args.getLong("seen");
        final Integer pageSize = args.getInt("count");
        api.getClips(mine, q, liked, saved, following, user, song, languages, sections, hashtags,
                sessionId, seen, first, null, null,null, pageSize)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Clip>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<Clip>> call, retrofit2.Response<Wrappers.Paginated<Clip>> response) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Clip> body = response.body();
                            if (showAds && body.data.size() == pageSize) {
                                List<Clip> extendedData = new ArrayList<>(body.data);
                                Clip adClip = createAdClip();
                                extendedData.add(adClip);
                                // A null previous key marks this as the start of the list, so the
                                // library does not call loadBefore, and 2 is the key of the first
                                // loadAfter.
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
                    public void onFailure(retrofit2.Call<Wrappers.Paginated<Clip>> call, Throwable t) {
                        // handle exception
                        loadState.postValue(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Clip> callback) {
        loadState.postValue(LoadState.LOADING);
        ApiService api = MainApplication.services.get(ApiService.class);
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
        Long seen = args.getLong("seen");
        final Integer pageSize = args.getInt("count");
        api.getClips(mine, q, liked, saved, following, user, song, languages, sections, hashtags,
                sessionId, seen, null, null, null,params.key, pageSize)
                .enqueue(new retrofit2.Callback<Wrappers.Paginated<Clip>>() {
                    @Override
                    public void onResponse(retrofit2.Call<Wrappers.Paginated<Clip>> call, retrofit2.Response<Wrappers.Paginated<Clip>> response) {
                        int code = response.code();
                        if (response.isSuccessful()) {
                            Wrappers.Paginated<Clip> body = response.body();
                            // The page is reversed in place before the ad check, so the ad
                            // inserted at index 0 ends up ahead of the whole reversed page.
                            Collections.reverse(body.data);
                            if (showAds && body.data.size() == pageSize) {
                                List<Clip> extendedData = new ArrayList<>(body.data);
                                Clip adClip = createAdClip();
                                extendedData.add(0, adClip);
                                // Keys count down here: a request with key 3 hands out 2 for the
                                // next earlier page. Putting the ad at index 0 keeps it on the far
                                // side of the page from the key, as loadAfter does by appending it
                                // at the end.
                                callback.onResult(extendedData, params.key - 1);
                            } else {
                                callback.onResult(body.data, params.key - 1);
                            }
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
        public final boolean showAds;

        /**
         * Not final; a replaced Bundle affects only sources built by later create() calls, while
         * showAds stays fixed.
         */
        public Bundle args;

        public MutableLiveData<ClipListSource> sourceLiveData = new MutableLiveData<>();

        public Factory(Bundle args, boolean showAds) {
            this.showAds = showAds;
            this.args = args;
        }

        @Override
        public DataSource<Integer, Clip> create() {
            // Every source gets its own sessionId but shares the factory's Bundle and showAds
            // flag.
            ClipListSource source = new ClipListSource(args, showAds);
            // Posting the source lets observers follow the loadState of the source currently in
            // use.
            sourceLiveData.postValue(source);
            return source;
        }
    }
}
