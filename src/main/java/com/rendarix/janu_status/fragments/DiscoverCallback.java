/*
 * Fills a DiscoverFragment's view model from a paginated challenge response. On a 2xx status it
 * posts the wrapper's data list and then LOADED. Otherwise, or on a network failure, it posts
 * ERROR. Only the data list of the wrapper is read, so the screen shows just this one page.
 */
package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Challenge;
import com.rendarix.janu_status.data.models.Wrappers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverCallback implements Callback<Wrappers.Paginated<Challenge>> {

    public final DiscoverFragment fragment;

    public DiscoverCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<Wrappers.Paginated<Challenge>> call,
                  Response<Wrappers.Paginated<Challenge>> response) {

        // postValue hands both values to the main thread, so this works whichever thread runs the
        // callback.
        if (response != null && response.isSuccessful()) {
            List<Challenge> challenges = response.body().data;
            this.fragment.viewModel.challenges.postValue(challenges);
            this.fragment.viewModel.loadState.postValue(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.postValue(LoadState.ERROR);
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Paginated<Challenge>> call, Throwable t) {
        this.fragment.viewModel.loadState.postValue(LoadState.ERROR);
    }
}
