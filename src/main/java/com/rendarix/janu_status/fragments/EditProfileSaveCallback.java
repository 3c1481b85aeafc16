package com.rendarix.janu_status.fragments;

import com.kaopiz.kprogresshud.KProgressHUD;

import hn.f0_2;

import mo.b_2;
import mo.d_2;
import mo.z_2;

/**
 * Result of saving the profile. The HUD is dismissed on every outcome, including transport
 * failure.
 */
public class EditProfileSaveCallback implements d_2<f0_2> {

    public final EditProfileFragment fragment;
    public final KProgressHUD progressHud;

    public EditProfileSaveCallback(EditProfileFragment fragment, KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void a(b_2<f0_2> call,
                  z_2<f0_2> response) {
        if (response != null && response.a()) {
            // The view model field is cleared before showPhoto runs, and only on success.
            this.fragment.viewModel.disposables = null;
            this.fragment.showPhoto();
        }

        this.progressHud.a();
    }

    @Override
    public void b(b_2<f0_2> call, Throwable t) {
        this.progressHud.a();
    }
}
