/*
 * Turns the reply to a request for a page of sticker sections into view-model updates: the section
 * list and LOADED on a successful response, ERROR on any other response or on a failed call.
 */
package com.rendarix.janu_status.activities;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.StickerSection;
import com.rendarix.janu_status.data.models.Wrappers;

import retrofit2.Response;

@SuppressWarnings("All")
public class StickerPickerCallback implements retrofit2.Callback<Wrappers.Paginated<StickerSection>> {
    public final StickerPickerActivity activity;

    public StickerPickerCallback(final StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<Wrappers.Paginated<StickerSection>> responseCall, Response<Wrappers.Paginated<StickerSection>> response) {
        // A null response or any non-2xx status is treated like a failed call, and the sections
        // keep their previous value.
        if (response != null && response.isSuccessful()) { //Success
            final var data = response.body().data;
            // The sections are posted before LOADED so the list is in place when observers react
            // to the state.
            activity.viewModel.sections.postValue(data);
            activity.viewModel.loadState.postValue(LoadState.LOADED);
        } else { activity.viewModel.loadState.postValue(LoadState.ERROR); }
    }

    @Override
    public void onFailure(retrofit2.Call<Wrappers.Paginated<StickerSection>> responseCall, Throwable t) {
        //Report error
        activity.viewModel.loadState.postValue(LoadState.ERROR);
    }
}
