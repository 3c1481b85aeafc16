package com.rendarix.janu_status.activities;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.StickerSection;
import com.rendarix.janu_status.data.models.Wrappers;

import mo.z_2;

@SuppressWarnings("All")
public class StickerPickerCallback implements mo.d_2<Wrappers.Paginated<StickerSection>> {
    public final StickerPickerActivity activity;

    public StickerPickerCallback(final StickerPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(mo.b_2<Wrappers.Paginated<StickerSection>> responseCall, z_2<Wrappers.Paginated<StickerSection>> response) {
        if (response != null) {
            final var code = response.a.F;
        }
        // The data is set first and the state switches to LOADED after, so code reacting to LOADED
        // can read the new data.
        if (response != null && response.a()) { //Success
            final var data = response.b.data;
            activity.viewModel.dataLiveData.j(data);
            activity.viewModel.loadStateLiveData.j(LoadState.LOADED);
        } else { activity.viewModel.loadStateLiveData.j(LoadState.ERROR); }
    }

    @Override
    public void b(mo.b_2<Wrappers.Paginated<StickerSection>> responseCall, Throwable t) {
        //Report error
        activity.viewModel.loadStateLiveData.j(LoadState.ERROR);
    }
}
