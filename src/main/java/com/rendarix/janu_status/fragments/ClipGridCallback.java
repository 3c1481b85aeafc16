package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.data.models.Wrappers;

import mo.b_2;
import mo.d_2;
import mo.z_2;

/**
 * Loads one song into the clip grid's view model. A null response or an unsuccessful one sets
 * ERROR.
 */
public class ClipGridCallback implements d_2<Wrappers.Single<Song>> {

    public final ClipGridFragment fragment;

    public ClipGridCallback(ClipGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<Wrappers.Single<Song>> call, z_2<Wrappers.Single<Song>> response) {
        int statusCode = response != null ? response.a.F : -1;

        if (response != null && response.a()) {
            Song song = response.b.data;
            // The song is set before loadState becomes LOADED, so anything reacting to LOADED sees
            // the song update already issued.
            this.fragment.viewModel.song.j(song);
            this.fragment.viewModel.loadState.j(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.j(LoadState.ERROR);
        }
    }

    @Override
    public void b(b_2<Wrappers.Single<Song>> call, Throwable t) {
        this.fragment.viewModel.loadState.j(LoadState.ERROR);
    }
}
