package com.rendarix.janu_status.fragments;

import hn.f0_2;

import mo.b_2;
import mo.d_2;
import mo.z_2;

import app.paging.MessageDataSource;

/**
 * Result of sending a message. On failure nothing changes, not even the stale flag.
 */
public class MessagesCallback implements d_2<f0_2> {

    public final MessagesFragment fragment;

    public MessagesCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<f0_2> call, z_2<f0_2> response) {
        int statusCode = response != null ? response.a.F : -1;

        if (response != null && response.a()) {
            MessageDataSource source = (MessageDataSource) this.fragment.viewModel.sourceFactory.sourceLiveData
                    .getValue();

            if (source != null) {
                source.b.b();
            }

            // Marks the thread list stale, so ThreadsFragment reloads on its next resume.
            this.fragment.activityViewModel.threadsStale = true;
        }
    }

    @Override
    public void b(b_2<f0_2> call, Throwable t) {

    }
}
