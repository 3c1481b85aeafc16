package com.rendarix.janu_status.activities;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.data.models.Wrappers;

import mo.z_2;

public class UserLoadCallback implements mo.d_2<Wrappers.Single<User>> {
    public final MainActivity activity;

    public UserLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(mo.b_2<Wrappers.Single<User>> call, z_2<Wrappers.Single<User>> response) {
        int code = response != null ? response.a.F : -1;

        // state becomes LOADED on success, failure and null response alike. The user is set only
        // on success, so a failed load keeps the previous value.
        if (response != null && response.a()) {
            activity.viewModel.user.j(response.b.data);
            activity.viewModel.state.j(LoadState.LOADED);
        } else {
            activity.viewModel.state.j(LoadState.LOADED);
        }
    }

    @Override
    public void b(mo.b_2<Wrappers.Single<User>> call, Throwable t) {
        activity.viewModel.state.j(LoadState.LOADED);
    }
}
