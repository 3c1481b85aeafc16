/*
 * Loads the clip being edited into the EditClipFragment's view model. A 2xx response sets the clip
 * and then LOADED. A failing status or a network error sets ERROR and keeps any earlier clip.
 */
package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditClipCallback implements Callback<Wrappers.Single<Clip>> {

    public final EditClipFragment fragment;

    public EditClipCallback(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<Clip>> call, Response<Wrappers.Single<Clip>> response) {

        // setValue must run on the main thread, so this relies on the call delivering its
        // callbacks there. The clip is set before LOADED, so an observer reacting to LOADED can
        // read it at once.
        if (response != null && response.isSuccessful()) {
            Clip clip = response.body().data;
            this.fragment.viewModel.clip.setValue(clip);
            this.fragment.viewModel.loadState.setValue(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.setValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<Clip>> call, Throwable t) {
        this.fragment.viewModel.loadState.setValue(LoadState.ERROR);
    }
}
