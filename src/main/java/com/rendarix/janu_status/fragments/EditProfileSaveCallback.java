/*
 * Finishes a profile request sent behind a progress HUD; the reply body is never read. On a 2xx
 * status it clears the pending photo path and the loaded user's photo, sets the shared
 * reloadProfile flag and redraws the photo. The HUD is dismissed after every outcome, including a
 * transport failure.
 */
package com.rendarix.janu_status.fragments;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.data.models.User;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileSaveCallback implements Callback<ResponseBody> {

    public final EditProfileFragment fragment;
    public final KProgressHUD progressHud;

    public EditProfileSaveCallback(EditProfileFragment fragment, KProgressHUD progressHud) {
        this.fragment = fragment;
        this.progressHud = progressHud;
    }

    @Override
    public void onResponse(Call<ResponseBody> call,
                  Response<ResponseBody> response) {
        if (response != null && response.isSuccessful()) {
            // The stored path and the user's photo are both cleared before showPhoto is called at
            // the end of this branch, so it runs on the new state.
            this.fragment.viewModel.photoPath = null;
            // The photo is gone: the loaded user's old photo is not shown either, and the profile
            // page loads the user again.
            User user = this.fragment.viewModel.user.getValue();
            // The user may not be loaded yet. In that case only the photo field is skipped; the
            // reload flag is still set.
            if (user != null) {
                user.photo = null;
            }
            this.fragment.sharedViewModel.reloadProfile = true;
            this.fragment.showPhoto();
        }

        // This sits outside the branch so a non-2xx reply also releases the HUD. On such a reply
        // nothing in either view model changes.
        this.progressHud.dismiss();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.progressHud.dismiss();
    }
}
