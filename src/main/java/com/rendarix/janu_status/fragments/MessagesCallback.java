/*
 * After a message request succeeds with a 2xx status, invalidates the current message data source
 * so the conversation reloads. It then sets threadsStale on the activity view model;
 * ThreadsFragment reads a flag of that name in onResume. Failures and error statuses change
 * nothing.
 */
package com.rendarix.janu_status.fragments;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.paging.MessageDataSource;

public class MessagesCallback implements Callback<ResponseBody> {

    public final MessagesFragment fragment;

    public MessagesCallback(MessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response != null && response.isSuccessful()) {
            MessageDataSource source = this.fragment.viewModel.dataSourceFactory.sourceLiveData
                    .getValue();

            if (source != null) {
                source.invalidate();
            }

            this.fragment.activityViewModel.threadsStale = true;
        }
    }

    /**
     * Left empty: a transport failure leaves both the list and the stale flag as they were.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
