/*
 * Routes the profile editor's taps by a fixed kind number. Saving reads the fragment's view model
 * when the tap happens, so whatever the editor's other listeners stored there last is what gets
 * sent. The data becomes text parts plus an optional JPEG photo part, which go to the shared
 * ApiService. The call runs with a progress HUD that is handed on to ProfileUpdateCallback.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.fragments.EditProfileFragment;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiService;
import app.listeners.DialogClickHandler;
import app.listeners.ItemClickListener;
import app.ui.ProfileUpdateCallback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The profile editor's buttons: kind 0 goes back, 1 saves the profile, 2 changes or removes the
 * photo (DialogClickHandler kind 5), 3 picks the location (request 60605).
 */
public final class ButtonListener implements View.OnClickListener {

    /**
     * The place picker's result comes back to the fragment under this code, so the fragment's
     * result handling has to test for this value.
     */
    public static final int REQUEST_PLACE = 60605;

    public final EditProfileFragment fragment;
    /**
     * Chooses the branch in onClick; any value other than 0, 1 or 2 falls through to the default
     * branch and opens the place picker.
     */
    public final int kind;

    public ButtonListener(EditProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((MainActivity) fragment.requireActivity()).navigateBack();
                break;
            case 1:
                save();
                break;
            case 2:
                new MaterialAlertDialogBuilder(fragment.requireContext())
                        .setItems(new CharSequence[]{fragment.getString(R.string.photo_choose), fragment.getString(R.string.photo_remove)},
                                new DialogClickHandler(fragment))
                        .show();
                break;
            // Only the place's id, name and coordinates are requested, so the picker's result
            // carries just those fields.
            default: {
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                        Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)).build(fragment.requireContext());
                // Started from the fragment rather than the activity, so the result is delivered
                // to the fragment.
                fragment.startActivityForResult(intent, REQUEST_PLACE);
                break;
            }
        }
    }

    /** Sends the form; fields left null are not sent, so they keep their values. */
    public void save() {
        EditProfileFragment.EditProfileViewModel model = fragment.viewModel;
        MultipartBody.Part photo = null;
        // The part's file name is the file's own name, and the content is labelled image/jpeg
        // whatever the file actually holds.
        if (model.photoPath != null) {
            File file = new File(model.photoPath);
            photo = MultipartBody.Part.createFormData("photo", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        // The keys use the bracketed form the server reads as nested fields. An empty string is
        // still sent: redemptionMode "" becomes an empty text part.
        Map<String, RequestBody> values = new HashMap<>();
        put(values, "links[facebook]", model.facebook);
        put(values, "links[instagram]", model.instagram);
        put(values, "links[linkedin]", model.linkedin);
        put(values, "links[snapchat]", model.snapchat);
        put(values, "links[tiktok]", model.tiktok);
        put(values, "links[twitter]", model.twitter);
        put(values, "links[youtube]", model.youtube);
        put(values, "redemption_mode", model.redemptionMode);
        put(values, "redemption_address", model.redemptionAddress);
        // The HUD is shown before the call is queued; ProfileUpdateCallback receives it so it can
        // close it when the call ends.
        KProgressHUD hud = ItemClickListener.showProgress(fragment);
        // Coordinates are sent as decimal text, so a latitude of 12.5 becomes "12.5", and a null
        // coordinate is left out.
        MainApplication.services.get(ApiService.class).updateProfile(photo, text(model.username), text(model.bio),
                text(model.name), text(model.email), text(model.phone), text(model.locationName),
                text(model.latitude == null ? null : model.latitude.toString()),
                text(model.longitude == null ? null : model.longitude.toString()), values)
                .enqueue(new ProfileUpdateCallback(fragment, hud));
    }

    /**
     * Adds an entry only for a non-null value, so the map holds just the fields that were set.
     */
    private static void put(Map<String, RequestBody> values, String key, String value) {
        if (value != null) {
            values.put(key, text(value));
        }
    }

    /**
     * A null value gives a null body, which Retrofit leaves out of the request.
     */
    private static RequestBody text(String value) {
        return value == null ? null : RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
