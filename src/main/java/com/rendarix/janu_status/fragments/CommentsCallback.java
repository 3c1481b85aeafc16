package com.rendarix.janu_status.fragments;

import com.kaopiz.kprogresshud.KProgressHUD;

import hn.f0_2;

import mo.b_2;
import mo.d_2;
import mo.z_2;

import app.paging.CommentDataSource;

/**
 * Result of a comment request. The current comment source is refreshed, and the HUD is dismissed
 * on every outcome.
 */
public class CommentsCallback implements d_2<f0_2> {

    public final CommentsFragment fragment;
    public final KProgressHUD progressHud;

    public CommentsCallback(CommentsFragment fragment, KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void a(b_2<f0_2> call, z_2<f0_2> response) {
        int statusCode = response != null ? response.a.F : -1;

        // Only exactly 200 triggers a refresh. Other 2xx codes just dismiss the HUD.
        if (statusCode == 200) {
            CommentDataSource source = (CommentDataSource) this.fragment.viewModel.sourceFactory.sourceLiveData
                    .getValue();

            if (source != null) {
                source.b.b();
            }
        }

        this.progressHud.a();
    }

    @Override
    public void b(b_2<f0_2> call, Throwable t) {
        this.progressHud.a();
    }
}
