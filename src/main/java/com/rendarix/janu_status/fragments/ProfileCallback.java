package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a profile. Only exactly 200 counts as success; any other code, or a null response, sets
 * ERROR.
 */
public class ProfileCallback implements Callback<Wrappers.Single<User>> {

    public final ProfileFragment fragment;

    public ProfileCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {
        int statusCode = response != null ? response.code() : -1;

        if (statusCode == 200) {
            User user = response.body().data;
            this.fragment.viewModel.profileUser.postValue(user);
            // The refreshing flag is cleared only on success, before LOADED is set. On error it
            // stays as it was.
            this.fragment.sharedViewModel.refreshing = false;
            this.fragment.viewModel.state.postValue(LoadState.LOADED);
        } else {
            this.fragment.viewModel.state.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
        this.fragment.viewModel.state.postValue(LoadState.ERROR);
    }
}
