package com.rendarix.janu_status.fragments;

import com.rendarix.janu_status.common.LoadState;
import com.rendarix.janu_status.data.models.Challenge;
import com.rendarix.janu_status.data.models.Wrappers;

import java.util.List;

import mo.b_2;
import mo.d_2;
import mo.z_2;

/**
 * Loads the challenge list for Discover. The list is replaced as a whole; a null or unsuccessful
 * response sets ERROR.
 */
public class DiscoverCallback implements d_2<Wrappers.Paginated<Challenge>> {

    public final DiscoverFragment fragment;

    public DiscoverCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<Wrappers.Paginated<Challenge>> call,
                  z_2<Wrappers.Paginated<Challenge>> response) {
        int statusCode = response != null ? response.a.F : -1;

        if (response != null && response.a()) {
            List<Challenge> challenges = response.b.data;
            // The challenges are set before LOADED, so anything reacting to LOADED sees the new
            // list already issued.
            this.fragment.viewModel.challenges.j(challenges);
            this.fragment.viewModel.loadState.j(LoadState.LOADED);
        } else {
            this.fragment.viewModel.loadState.j(LoadState.ERROR);
        }
    }

    @Override
    public void b(b_2<Wrappers.Paginated<Challenge>> call, Throwable t) {
        this.fragment.viewModel.loadState.j(LoadState.ERROR);
    }
}
