/*
 * Turns the reply to a single-song request into view-model state for a ClipGridFragment. A 2xx
 * response posts the song and then LOADED. Any other status, or a transport failure, posts ERROR
 * and leaves the song untouched.
 */
package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClipGridCallback implements Callback<Wrappers.Single<Song>> {

    public final ClipGridFragment fragment;

    public ClipGridCallback(ClipGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<Song>> call, Response<Wrappers.Single<Song>> response) {

        // isSuccessful accepts every 2xx code, not only 200. The song is posted before LOADED, so
        // it is queued ahead of the state change.
        if (response != null && response.isSuccessful()) {
            Song song = response.body().data;
            this.fragment.viewModel.song.postValue(song);
            this.fragment.viewModel.loadState.postValue(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Song>> call, Throwable t) {
        this.fragment.viewModel.loadState.postValue(LoadState.ERROR);
    }
}
