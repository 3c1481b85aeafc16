/*
 * RxBinding after-text-change consumer for the clip edit form that copies text back into the
 * fragment's state. The mode chooses the field: 0 is location, 1 is description, and any other
 * value is the CTA link.
 */
package app.ui;

import android.text.TextUtils;

import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;
import io.reactivex.functions.Consumer;

import com.rendarix.janu_status.fragments.EditClipFragment;

public final class EditClipTextWatcher implements Consumer {

    public final int mode;
    public final EditClipFragment fragment;

    public EditClipTextWatcher(EditClipFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) {
        switch (mode) {
            case 0: {
                // clearing the location text also clears the stored place
                final TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) object;
                // Only an empty location clears anything; typing text here leaves location,
                // latitude and longitude as they are.
                if (TextUtils.isEmpty(event.getEditable())) {
                    fragment.state.location = null;
                    fragment.state.latitude = null;
                    fragment.state.longitude = null;
                }
                break;
            }
            case 1: {
                final TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) object;
                // The whole editable is copied on every change, or null is stored when the event
                // carries no editable.
                fragment.state.description = event.getEditable() != null ? event.getEditable().toString() : null;
                break;
            }
            default: {
                final TextViewAfterTextChangeEvent event = (TextViewAfterTextChangeEvent) object;
                // Same copy as for the description, but written to ctaLink.
                fragment.state.ctaLink = event.getEditable() != null ? event.getEditable().toString() : null;
                break;
            }
        }
    }
}
