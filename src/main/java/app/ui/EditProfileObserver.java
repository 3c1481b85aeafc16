/*
 * Fills the edit-profile form and its view model from a User each time the observed LiveData emits
 * one. onChanged first stores each value in the fragment's view model and then shows the same
 * value in the matching text input, so form and model start out equal. EditFieldListener writes
 * later edits back to the same fields. The redemption radio group is matched by the tag on each
 * button, and the address hint is built from a label taken from a parallel array. Social links are
 * looked up by type, and a missing link clears both the model field and the input.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.EditProfileFragment;

import java.util.Arrays;
import java.util.Objects;

public final class EditProfileObserver implements androidx.lifecycle.Observer<User> {
    public final EditProfileFragment fragment;
    public final TextInputLayout locationLayout;
    public final TextInputLayout nameLayout;
    public final TextInputLayout usernameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout bioLayout;
    public final RadioButton defaultRadio;
    public final RadioGroup redemptionGroup;
    public final String[] redemptionTags;
    public final TextInputLayout redemptionAddressLayout;
    public final String[] redemptionLabels;
    public final TextInputLayout facebookLayout;
    public final TextInputLayout instagramLayout;
    public final TextInputLayout linkedinLayout;
    public final TextInputLayout snapchatLayout;
    public final TextInputLayout tiktokLayout;
    public final TextInputLayout twitterLayout;
    public final TextInputLayout youtubeLayout;

    /**
     * Takes every view up front, so onChanged needs no view lookups. redemptionTags and
     * redemptionLabels must be parallel: the label at position i describes the button whose tag
     * equals redemptionTags[i].
     */
    public EditProfileObserver(EditProfileFragment fragment, TextInputLayout locationLayout, TextInputLayout nameLayout, TextInputLayout usernameLayout, TextInputLayout emailLayout, TextInputLayout phoneLayout, TextInputLayout bioLayout, RadioButton defaultRadio, RadioGroup redemptionGroup, String[] redemptionTags, TextInputLayout redemptionAddressLayout, String[] redemptionLabels, TextInputLayout facebookLayout, TextInputLayout instagramLayout, TextInputLayout linkedinLayout, TextInputLayout snapchatLayout, TextInputLayout tiktokLayout, TextInputLayout twitterLayout, TextInputLayout youtubeLayout) {
        this.fragment = fragment;
        this.locationLayout = locationLayout;
        this.nameLayout = nameLayout;
        this.usernameLayout = usernameLayout;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.bioLayout = bioLayout;
        this.defaultRadio = defaultRadio;
        this.redemptionGroup = redemptionGroup;
        this.redemptionTags = redemptionTags;
        this.redemptionAddressLayout = redemptionAddressLayout;
        this.redemptionLabels = redemptionLabels;
        this.facebookLayout = facebookLayout;
        this.instagramLayout = instagramLayout;
        this.linkedinLayout = linkedinLayout;
        this.snapchatLayout = snapchatLayout;
        this.tiktokLayout = tiktokLayout;
        this.twitterLayout = twitterLayout;
        this.youtubeLayout = youtubeLayout;
    }

    @Override
    public final void onChanged(User user) {
        EditProfileFragment fragment = this.fragment;
        TextInputLayout locationLayout = this.locationLayout;
        TextInputLayout nameLayout = this.nameLayout;
        TextInputLayout usernameLayout = this.usernameLayout;
        TextInputLayout emailLayout = this.emailLayout;
        TextInputLayout phoneLayout = this.phoneLayout;
        TextInputLayout bioLayout = this.bioLayout;
        RadioButton defaultRadio = this.defaultRadio;
        RadioGroup redemptionGroup = this.redemptionGroup;
        String[] redemptionTags = this.redemptionTags;
        TextInputLayout redemptionAddressLayout = this.redemptionAddressLayout;
        String[] redemptionLabels = this.redemptionLabels;
        TextInputLayout facebookLayout = this.facebookLayout;
        TextInputLayout instagramLayout = this.instagramLayout;
        TextInputLayout linkedinLayout = this.linkedinLayout;
        TextInputLayout snapchatLayout = this.snapchatLayout;
        TextInputLayout tiktokLayout = this.tiktokLayout;
        TextInputLayout twitterLayout = this.twitterLayout;
        TextInputLayout youtubeLayout = this.youtubeLayout;
        // Fails with NullPointerException before any view or model field is touched if no fragment
        // was given.
        Objects.requireNonNull(fragment);

        // The assignment expression stores user.location in the view model and passes the same
        // value to setText. A null location shows as an empty input and leaves locationName null.
        locationLayout.getEditText().setText(fragment.viewModel.locationName = user.location);
        EditProfileFragment.EditProfileViewModel viewModel = fragment.viewModel;
        // Coordinates go to the view model only; no input shows them. Every emission replaces
        // them, null values included.
        viewModel.latitude = user.latitude;
        viewModel.longitude = user.longitude;
        nameLayout.getEditText().setText(fragment.viewModel.name = user.name);
        usernameLayout.getEditText().setText(fragment.viewModel.username = user.username);
        emailLayout.getEditText().setText(fragment.viewModel.email = user.email);
        phoneLayout.getEditText().setText(fragment.viewModel.phone = user.phone);
        bioLayout.getEditText().setText(fragment.viewModel.bio = user.bio);
        // An empty or null mode checks the default button and leaves the address hint as it was.
        if (TextUtils.isEmpty(user.redemptionMode)) {
            defaultRadio.setChecked(true);
        } else {
            for (int index = 0; index < redemptionGroup.getChildCount(); index++) {
                View childAt = redemptionGroup.getChildAt(index);
                // Children that are not RadioButtons are skipped. The loop does not stop at a
                // match, so every button whose tag equals the mode is checked in turn.
                if (childAt instanceof RadioButton) {
                    RadioButton radioButton = (RadioButton) childAt;
                    String tag = (String) radioButton.getTag();
                    // TextUtils.equals treats two nulls as equal, but the mode is non-empty here,
                    // so an untagged button never matches.
                    if (TextUtils.equals(tag, user.redemptionMode)) {
                        radioButton.setChecked(true);
                        // Example: with tags {"x", "y"}, labels {"X label", "Y label"} and mode
                        // "y", indexOf gives 1 and the hint is redemption_address_id formatted
                        // with "Y label". A matching tag missing from redemptionTags gives index
                        // -1, and the array access throws.
                        redemptionAddressLayout.setHint(fragment.getString(com.rendarix.janu_status.R.string.redemption_address_id, redemptionLabels[Arrays.asList(redemptionTags).indexOf(tag)]));
                    }
                }
            }
        }
        // user.redemptionAddress is what goes into viewModel.redemptionMode and the address input.
        // The checked radio button is not stored in the view model here.
        redemptionAddressLayout.getEditText().setText(fragment.viewModel.redemptionMode = user.redemptionAddress);

        // findLinkByType gives null when user.links has no link of that type. The else branch then
        // clears both the model field and the input, so a URL from an earlier emission does not
        // linger. Each platform below follows the same pattern.
        User.UserLink facebookLink = EditProfileFragment.findLinkByType("facebook", user.links);
        if (facebookLink != null) {
            facebookLayout.getEditText().setText(fragment.viewModel.facebook = facebookLink.url);
        } else {
            facebookLayout.getEditText().setText(fragment.viewModel.facebook = null);
        }

        User.UserLink instagramLink = EditProfileFragment.findLinkByType("instagram", user.links);
        if (instagramLink != null) {
            instagramLayout.getEditText().setText(fragment.viewModel.instagram = instagramLink.url);
        } else {
            instagramLayout.getEditText().setText(fragment.viewModel.instagram = null);
        }

        User.UserLink linkedinLink = EditProfileFragment.findLinkByType("linkedin", user.links);
        if (linkedinLink != null) {
            linkedinLayout.getEditText().setText(fragment.viewModel.linkedin = linkedinLink.url);
        } else {
            linkedinLayout.getEditText().setText(fragment.viewModel.linkedin = null);
        }

        User.UserLink snapchatLink = EditProfileFragment.findLinkByType("snapchat", user.links);
        if (snapchatLink != null) {
            snapchatLayout.getEditText().setText(fragment.viewModel.snapchat = snapchatLink.url);
        } else {
            snapchatLayout.getEditText().setText(fragment.viewModel.snapchat = null);
        }

        User.UserLink tiktokLink = EditProfileFragment.findLinkByType("tiktok", user.links);
        if (tiktokLink != null) {
            tiktokLayout.getEditText().setText(fragment.viewModel.tiktok = tiktokLink.url);
        } else {
            tiktokLayout.getEditText().setText(fragment.viewModel.tiktok = null);
        }

        User.UserLink twitterLink = EditProfileFragment.findLinkByType("twitter", user.links);
        if (twitterLink != null) {
            twitterLayout.getEditText().setText(fragment.viewModel.twitter = twitterLink.url);
        } else {
            twitterLayout.getEditText().setText(fragment.viewModel.twitter = null);
        }

        User.UserLink youtubeLink = EditProfileFragment.findLinkByType("youtube", user.links);
        if (youtubeLink != null) {
            youtubeLayout.getEditText().setText(fragment.viewModel.youtube = youtubeLink.url);
        } else {
            youtubeLayout.getEditText().setText(fragment.viewModel.youtube = null);
        }

        // Runs only after every text input and the radio group are set.
        fragment.showPhoto();
    }
}
