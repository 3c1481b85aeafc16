package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import mo.b_2;
import mo.d_2;
import mo.z_2;

/**
 * Loads the user shown in the edit-profile form. A null or unsuccessful response sets ERROR and
 * leaves user unchanged.
 */
public class EditProfileCallback implements d_2<Wrappers.Single<User>> {

    public final EditProfileFragment fragment;

    public EditProfileCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<Wrappers.Single<User>> call, z_2<Wrappers.Single<User>> response) {
        int statusCode = response != null ? response.a.F : -1;

        if (response != null && response.a()) {
            User user = response.b.data;
            // The user is set before loadState becomes LOADED, so the form has data when LOADED
            // arrives.
            this.fragment.viewModel.user.l(user);
            this.fragment.viewModel.loadState.l(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.l(LoadState.ERROR);
        }
    }

    @Override
    public void b(b_2<Wrappers.Single<User>> call, Throwable t) {
        this.fragment.viewModel.loadState.l(LoadState.ERROR);
    }
}
