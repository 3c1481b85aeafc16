/*
 * Marks the profile's user as no longer blocked once the unblock request succeeds, and posts that
 * user to the profile's view model so its observers see the change; an unsuccessful response or a
 * failure changes nothing.
 */
package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.data.models.User;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Unblocking the profile's user: on success the profile shows the user as no longer blocked.
 */
public final class UnblockUserCallback implements Callback<ResponseBody> {

    public final ProfileFragment fragment;
    public final User user;

    public UnblockUserCallback(ProfileFragment fragment, User user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // Changes the same User object the fragment passed in.
            user.blocking = false;
            // postValue lets this run off the main thread.
            fragment.viewModel.profileUser.postValue(user);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
