/*
 * Fills the clip edit form from a loaded Clip, writing each value into the fragment's shared state
 * and then into the matching widget. The fragment, widgets and option lists are captured at
 * construction, and each onChanged call overwrites all of them, so state and form end up holding
 * the same clip. Spinner positions come from looking up the clip's value in languages or
 * ctaLabels, so those lists must be in the same order as the spinners' entries.
 */
package app.ui;

import android.widget.Spinner;

import androidx.lifecycle.Observer;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.rendarix.janu_status.data.models.Clip;
import com.rendarix.janu_status.fragments.EditClipFragment;

import java.util.List;

public final class ClipFieldsObserver implements Observer<Object> {

    public final EditClipFragment fragment;
    public final TextInputLayout locationField;
    public final TextInputLayout descriptionField;
    public final Spinner languageSpinner;
    public final List<String> languages;
    public final SwitchMaterial privateSwitch;
    public final SwitchMaterial commentsSwitch;
    public final SwitchMaterial duetSwitch;
    public final Spinner ctaLabelSpinner;
    public final List<String> ctaLabels;
    public final TextInputLayout ctaLinkField;

    public ClipFieldsObserver(EditClipFragment fragment,
                              TextInputLayout locationField,
                              TextInputLayout descriptionField,
                              Spinner languageSpinner,
                              List<String> languages,
                              SwitchMaterial privateSwitch,
                              SwitchMaterial commentsSwitch,
                              SwitchMaterial duetSwitch,
                              Spinner ctaLabelSpinner,
                              List<String> ctaLabels,
                              TextInputLayout ctaLinkField) {
        super();
        this.fragment = fragment;
        this.locationField = locationField;
        this.descriptionField = descriptionField;
        this.languageSpinner = languageSpinner;
        this.languages = languages;
        this.privateSwitch = privateSwitch;
        this.commentsSwitch = commentsSwitch;
        this.duetSwitch = duetSwitch;
        this.ctaLabelSpinner = ctaLabelSpinner;
        this.ctaLabels = ctaLabels;
        this.ctaLinkField = ctaLinkField;
    }

    @Override
    public void onChanged(Object object) {
        // The observed value is cast to Clip with no check, so only Clip values may reach this
        // observer.
        Clip clip = (Clip) object;
        // Each chained assignment stores the clip value in fragment.state and passes that same
        // value to the widget, so state and display cannot differ.
        locationField.getEditText().setText(fragment.state.location = clip.location);
        fragment.state.latitude = clip.latitude;
        fragment.state.longitude = clip.longitude;
        descriptionField.getEditText().setText(fragment.state.description = clip.description);
        // indexOf yields -1 when the clip's language is not in languages.
        languageSpinner.setSelection(languages.indexOf(fragment.state.language = clip.language));
        privateSwitch.setChecked(fragment.state.isPrivate = clip._private);
        commentsSwitch.setChecked(fragment.state.allowComments = clip.comments);
        duetSwitch.setChecked(fragment.state.allowDuet = clip.duet);
        ctaLabelSpinner.setSelection(ctaLabels.indexOf(clip.ctaLabel));
        // The CTA label in state is a holder updated through setValue, not a plain field like the
        // others.
        fragment.state.ctaLabel.setValue(clip.ctaLabel);
        ctaLinkField.getEditText().setText(fragment.state.ctaLink = clip.ctaLink);
    }
}
