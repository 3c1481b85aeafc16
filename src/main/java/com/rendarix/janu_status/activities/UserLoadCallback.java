/*
 * Applies the result of loading the current user to the main activity's view model. A successful
 * response posts its data to user. Every path, including failed responses and network failures,
 * posts LOADED to state, so the load is marked finished whether or not a user arrived.
 */
package com.rendarix.janu_status.activities;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import retrofit2.Response;

public class UserLoadCallback implements retrofit2.Callback<Wrappers.Single<User>> {
    public final MainActivity activity;

    public UserLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Single<User>> call, Response<Wrappers.Single<User>> response) {

        if (response != null && response.isSuccessful()) {
            activity.viewModel.user.postValue(response.body().data);
            activity.viewModel.state.postValue(LoadState.LOADED);
        } else {
            // A failed response leaves user unchanged but still ends the loading state.
            activity.viewModel.state.postValue(LoadState.LOADED);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Single<User>> call, Throwable t) {
        activity.viewModel.state.postValue(LoadState.LOADED);
    }
}
