/*
 * Handles the reply to a comment request that was sent while a progress HUD is shown. On status
 * 200 it invalidates the current comment data source so the paged list reloads. On any outcome
 * (success, another status or a failure) it dismisses the HUD.
 */
package com.rendarix.janu_status.fragments;

import com.kaopiz.kprogresshud.KProgressHUD;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.paging.CommentDataSource;

public class CommentsCallback implements Callback<ResponseBody> {

    public final CommentsFragment fragment;
    public final KProgressHUD progressHud;

    public CommentsCallback(CommentsFragment fragment, KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A null response maps to -1 and falls through like any status other than 200. Only
        // exactly 200 refreshes the list, so 201 or 204 leave it as it is.
        int statusCode = response != null ? response.code() : -1;

        if (statusCode == 200) {
            CommentDataSource source = this.fragment.viewModel.dataSourceFactory.source
                    .getValue();

            // The factory's LiveData has no source until the first one is created. Invalidating a
            // source makes the paging builder ask the factory for a fresh one.
            if (source != null) {
                source.invalidate();
            }
        }

        this.progressHud.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.progressHud.dismiss();
    }
}
