/*
 * On a 2xx reply to a notification request, invalidates the live notification data source so the
 * paged list is rebuilt from a new one. A non-2xx status or a failure does nothing, so the list
 * keeps its old content.
 */
package com.rendarix.janu_status.fragments;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.paging.NotificationDataSource;

public class NotificationsCallback implements Callback<ResponseBody> {

    public final NotificationsFragment fragment;

    public NotificationsCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response != null && response.isSuccessful()) {
            NotificationDataSource source = this.fragment.viewModel.sourceFactory.sourceLiveData
                    .getValue();

            // This is null until the factory has created its first source; in that case there is
            // nothing to refresh.
            if (source != null) {
                source.invalidate();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
