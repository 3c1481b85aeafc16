/*
 * Handles clicks in dialogs shown by several activities and fragments, using one class for every
 * screen. Each constructor overload stores its screen in target and fixes a kind number, and
 * onClick switches on that number, casts target back to the matching type and runs that screen's
 * action. Most branches dismiss the dialog first. They then finish the screen, delete local draft
 * data, open the image cropper, or enqueue an ApiService call whose callback receives the screen,
 * often together with a progress HUD shown just before the call.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.activities.UploadActivity;
import com.rendarix.janu_status.data.dbs.ClientDatabase;
import com.rendarix.janu_status.data.models.Thread;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.EditProfileFragment;
import com.rendarix.janu_status.fragments.EditProfileSaveCallback;
import com.rendarix.janu_status.fragments.MessagesFragment;
import com.rendarix.janu_status.fragments.ProfileFragment;
import com.rendarix.janu_status.fragments.PlayerFragment;
import com.rendarix.janu_status.fragments.UnblockUserCallback;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiService;
import app.ui.DeleteProfileCallback;
import app.ui.HudRequestCallback;
import app.ui.MessagesCallback;
import app.ui.SettingsFragment;
import app.util.FileUtils;

import java.io.File;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    /**
     * The screen the click acts on. Its runtime type always matches kind, because only the
     * constructors below set the two, and they set them together, so the casts in onClick cannot
     * fail.
     */
    public final Object target;
    /**
     * Selects the branch in onClick: 0 live stream, 1 main, 2 recorder, 3 upload, 4 settings, 5
     * edit profile, 6 messages, 7 player, 8 profile. Kind 8 is handled by the default branch.
     */
    public final int kind;

    public DialogClickHandler(BaseLiveStreamActivity activity) {
        this.target = activity;
        this.kind = 0;
    }

    public DialogClickHandler(MainActivity activity) {
        this.target = activity;
        this.kind = 1;
    }

    public DialogClickHandler(RecorderActivity activity) {
        this.target = activity;
        this.kind = 2;
    }

    public DialogClickHandler(UploadActivity activity) {
        this.target = activity;
        this.kind = 3;
    }

    public DialogClickHandler(SettingsFragment fragment) {
        this.target = fragment;
        this.kind = 4;
    }

    public DialogClickHandler(EditProfileFragment fragment) {
        this.target = fragment;
        this.kind = 5;
    }

    public DialogClickHandler(MessagesFragment fragment) {
        this.target = fragment;
        this.kind = 6;
    }

    public DialogClickHandler(PlayerFragment fragment) {
        this.target = fragment;
        this.kind = 7;
    }

    public DialogClickHandler(ProfileFragment fragment) {
        this.target = fragment;
        this.kind = 8;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which is read only by the edit-profile branch, where it is the index of the chosen list
        // item; every other branch ignores it.
        switch(kind) {
            case 0:
                BaseLiveStreamActivity activity0 = (BaseLiveStreamActivity) target;
                dialogInterface.dismiss();
                // The user cannot cancel the HUD, so the screen stays covered until something
                // hides it; this method hands it to DismissHudCallback and never hides it itself.
                KProgressHUD progress0 = new KProgressHUD(activity0);
                progress0.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progress0.setLabel(activity0.getString(R.string.progress_title));
                progress0.setCancellable(false);
                progress0.show();
                ApiService apiService = MainApplication.services.get(ApiService.class);
                // Requires viewModel.liveStream to already hold a stream; if getValue() returns
                // null, this line throws NullPointerException.
                int liveStreamId = activity0.viewModel.liveStream.getValue().id;
                apiService.endLiveStream(liveStreamId).enqueue(new DismissHudCallback(activity0, progress0));
                break;
            case 1:
                MainActivity activity1 = (MainActivity) target;
                dialogInterface.dismiss();
                // The dialog is closed before its host activity finishes, so it does not outlive
                // the window it was shown in.
                activity1.finish();
                break;
            case 2:
                RecorderActivity activity2 = (RecorderActivity) target;
                dialogInterface.dismiss();
                activity2.finish();
                break;
            case 3:
                UploadActivity activity3 = (UploadActivity) target;
                dialogInterface.dismiss();
                // The draft's three files are removed while the draft object still gives their
                // paths, and only then is its database row deleted.
                FileUtils.delete(activity3.draft.video);
                FileUtils.delete(activity3.draft.screenshot);
                FileUtils.delete(activity3.draft.preview);
                MainApplication.services.get(ClientDatabase.class)
                        .draftDao()
                        .delete(activity3.draft);
                // setResult has to come before finish() for RESULT_OK to reach the activity that
                // started the upload screen.
                activity3.setResult(Activity.RESULT_OK);
                activity3.finish();
                break;
            case 4:
                SettingsFragment fragment3 = (SettingsFragment) target;
                dialogInterface.dismiss();
                // requireActivity() throws IllegalStateException if the fragment is no longer
                // attached when the button is pressed.
                FragmentActivity activity4 = fragment3.requireActivity();
                KProgressHUD progress3 = new KProgressHUD(activity4);
                progress3.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progress3.setLabel(fragment3.getString(R.string.progress_title));
                progress3.setCancellable(false);
                progress3.show();
                // Uses the same non-cancellable HUD pattern as the live stream branch;
                // DeleteProfileCallback receives both the fragment and the HUD.
                MainApplication.services.get(ApiService.class)
                        .deleteProfile()
                        .enqueue(new DeleteProfileCallback(fragment3, progress3));
                break;
            case 5:
                EditProfileFragment fragment4 = (EditProfileFragment) target;
                // The first option opens the cropper, any other removes the current photo
                if (which == 0) {
                    // Square crop: with a fixed 1:1 ratio and RESIZE_FIT at 512 by 512, a 2000 by
                    // 2000 crop is scaled down to 512 by 512, while a crop already smaller than
                    // that keeps its size.
                    CropImageOptions options = new CropImageOptions();
                    options.aspectRatioX = 1;
                    options.aspectRatioY = 1;
                    options.fixAspectRatio = true;
                    options.guidelines = CropImageView.Guidelines.ON;
                    CropImageView.RequestSizeOptions requestType = CropImageView.RequestSizeOptions.RESIZE_FIT;
                    options.outputRequestWidth = 512;
                    options.outputRequestHeight = 512;
                    options.outputRequestSizeOptions = requestType;
                    Context context = fragment4.requireContext();
                    // validate() checks the option values before they are parceled into the
                    // intent, so a bad value fails here and not inside the crop screen.
                    options.validate();
                    Intent intent = new Intent();
                    intent.setClass(context, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    // The source entry is null, and the options travel inside the nested bundle
                    // under the extra key the crop activity reads.
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    // The result returns to this fragment's onActivityResult with request code
                    // 203, so that handler must test for the same number.
                    fragment4.startActivityForResult(intent, 203);
                } else {
                    FragmentActivity activity5 = fragment4.requireActivity();
                    KProgressHUD progress5 = new KProgressHUD(activity5);
                    progress5.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    progress5.setLabel(fragment4.getString(R.string.progress_title));
                    progress5.setCancellable(false);
                    progress5.show();
                    // Removing the photo uses the same non-cancellable HUD and passes both the
                    // fragment and the HUD to EditProfileSaveCallback.
                    MainApplication.services.get(ApiService.class)
                            .deleteProfilePhoto()
                            .enqueue(new EditProfileSaveCallback(fragment4, progress5));
                }
                break;
            case 6:
                MessagesFragment fragment6 = (MessagesFragment) target;
                dialogInterface.dismiss();
                // Assumes threadLiveData holds a thread whose user is set; a null at either step
                // throws NullPointerException.
                Thread thread6 = fragment6.viewModel.threadLiveData.getValue();
                ApiService apiService6 = MainApplication.services.get(ApiService.class);
                // The request flips the current state: when user.blocking is true the user is
                // unblocked, otherwise blocked, and either call reports to MessagesCallback.
                User user6 = thread6.user;
                (user6.blocking ? apiService6.unblockUser(user6.id) : apiService6.blockUser(user6.id))
                        .enqueue(new MessagesCallback(fragment6));
                break;
            case 7:
                PlayerFragment fragment7 = (PlayerFragment) target;
                dialogInterface.dismiss();
                FragmentActivity activity7 = fragment7.requireActivity();
                KProgressHUD progress7 = new KProgressHUD(activity7);
                progress7.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progress7.setLabel(fragment7.getString(R.string.progress_title));
                progress7.setCancellable(false);
                progress7.show();
                // Deletes the clip held by the player fragment, by its id, behind a HUD that
                // HudRequestCallback receives.
                MainApplication.services.get(ApiService.class)
                        .deleteClip(fragment7.clip.id)
                        .enqueue(new HudRequestCallback(fragment7, progress7));
                break;
            default:
                // Reached only with kind 8, because the constructors set no other value; this
                // branch only unblocks, never blocks.
                ProfileFragment fragment8 = (ProfileFragment) target;
                dialogInterface.dismiss();
                // userLiveData must already hold the profile's user; its id is sent, and the user
                // object goes to UnblockUserCallback.
                User user8 = fragment8.viewModel.userLiveData.getValue();
                MainApplication.services.get(ApiService.class)
                        .unblockUser(user8.id)
                        .enqueue(new UnblockUserCallback(fragment8, user8));
        }
    }
}
