package com.rendarix.janu_status.fragments;

import hn.f0_2;

import mo.b_2;
import mo.d_2;
import mo.z_2;

import app.paging.NotificationDataSource;

/**
 * Result of a notification action. On success the current notification source is refreshed.
 */
public class NotificationsCallback implements d_2<f0_2> {

    public final NotificationsFragment fragment;

    public NotificationsCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b_2<f0_2> call, z_2<f0_2> response) {
        int statusCode = response != null ? response.a.F : -1;

        if (response != null && response.a()) {
            NotificationDataSource source = (NotificationDataSource) this.fragment.viewModel.sourceFactory.sourceLiveData
                    .getValue();

            // The source is null until the first list has been built; then there is nothing to
            // refresh.
            if (source != null) {
                source.b.b();
            }
        }
    }

    @Override
    public void b(b_2<f0_2> call, Throwable t) {

    }
}
