/*
 * Loads the user to edit into the EditProfileFragment's view model. It sets the user and then
 * LOADED on a 2xx response, and ERROR on any other status or on a failure.
 */
package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileCallback implements Callback<Wrappers.Single<User>> {

    public final EditProfileFragment fragment;

    public EditProfileCallback(EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {

        // setValue dispatches synchronously and only on the main thread. Because the user is set
        // first, an observer that sees LOADED finds the user already in place.
        if (response != null && response.isSuccessful()) {
            User user = response.body().data;
            this.fragment.viewModel.user.setValue(user);
            this.fragment.viewModel.loadState.setValue(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.setValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Single<User>> call, Throwable t) {
        this.fragment.viewModel.loadState.setValue(LoadState.ERROR);
    }
}
