package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import mo.b_2;
import mo.d_2;
import mo.z_2;

/**
 * Loads a profile. Only exactly 200 counts as success; any other code, or a null response, sets
 * ERROR.
 */
public class ProfileCallback implements d_2<Wrappers.Single<User>> {

    public final ProfileFragment fragment;

    public ProfileCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<Wrappers.Single<User>> call, z_2<Wrappers.Single<User>> response) {
        int statusCode = response != null ? response.a.F : -1;

        if (statusCode == 200) {
            User user = response.b.data;
            this.fragment.viewModel.user.j(user);
            // The refreshing flag is cleared only on success, before LOADED is set. On error it
            // stays as it was.
            this.fragment.sharedViewModel.refreshing = false;
            this.fragment.viewModel.loadState.j(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.j(LoadState.ERROR);
        }
    }

    @Override
    public void b(b_2<Wrappers.Single<User>> call, Throwable t) {
        this.fragment.viewModel.loadState.j(LoadState.ERROR);
    }
}
