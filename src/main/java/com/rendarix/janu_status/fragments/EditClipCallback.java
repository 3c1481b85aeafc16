package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.data.models.Wrappers;

import mo.b_2;
import mo.d_2;
import mo.z_2;

/**
 * Loads the clip being edited. A null or unsuccessful response sets ERROR, and the clip value is
 * left unchanged.
 */
public class EditClipCallback implements d_2<Wrappers.Single<Clip>> {

    public final EditClipFragment fragment;

    public EditClipCallback(EditClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<Wrappers.Single<Clip>> call, z_2<Wrappers.Single<Clip>> response) {
        int statusCode = response != null ? response.a.F : -1;

        if (response != null && response.a()) {
            Clip clip = response.b.data;
            // The clip is set before loadState becomes LOADED, so the form can fill itself when
            // LOADED arrives.
            this.fragment.viewModel.clip.l(clip);
            this.fragment.viewModel.loadState.l(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.l(LoadState.ERROR);
        }
    }

    @Override
    public void b(b_2<Wrappers.Single<Clip>> call, Throwable t) {
        this.fragment.viewModel.loadState.l(LoadState.ERROR);
    }
}
