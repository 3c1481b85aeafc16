/*
 * Copies text from each afterTextChanged event into the upload view model; the kind fixed at
 * construction picks the field, and the upload and draft code later read these fields.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import com.rendarix.janu_status.activities.UploadActivity;

import io.reactivex.functions.Consumer;

/**
 * The upload screen's text fields: kind 0 keeps the call-to-action link, 1 forgets the chosen place
 * when the location is cleared, any other kind keeps the description.
 */
public final class UploadFieldListener implements Consumer<TextViewAfterTextChangeEvent> {

    public final UploadActivity activity;
    public final int kind;

    public UploadFieldListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(TextViewAfterTextChangeEvent event) {
        Editable text = event.getEditable();
        UploadActivity.UploadViewModel model = activity.viewModel;
        switch (kind) {
            case 0:
                // A null Editable stores null; otherwise the current text replaces the earlier
                // link.
                model.ctaLink = text == null ? null : text.toString();
                break;
            case 1:
                // Only an empty or null field clears the place; any typed text keeps the picked
                // name and coordinates, so a place stays set until the field is emptied.
                if (TextUtils.isEmpty(text)) {
                    model.locationName = null;
                    model.latitude = null;
                    model.longitude = null;
                }
                break;
            default:
                model.description = text == null ? null : text.toString();
                break;
        }
    }
}
