package app.ui;

import android.text.TextUtils;

import com.rendarix.janu_status.fragments.EditClipFragment;

/**
 * Mode 0 tracks the location field, mode 1 the description, and any other mode the CTA link.
 */
public final class EditClipTextWatcher implements rl.b_2 {

    public final int mode;
    public final EditClipFragment fragment;

    public EditClipTextWatcher(EditClipFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void a(Object object) {
        switch (mode) {
            case 0: {
                // clearing the location text also clears the stored place
                final wh.a_2 event = (wh.a_2) object;
                if (TextUtils.isEmpty(event.b)) {
                    fragment.state.location = null;
                    fragment.state.latitude = null;
                    fragment.state.longitude = null;
                }
                break;
            }
            case 1: {
                final wh.a_2 event = (wh.a_2) object;
                // A null value is stored as null and anything else as its string form without
                // trimming, so an empty field stores "".
                fragment.state.description = event.b != null ? event.b.toString() : null;
                break;
            }
            default: {
                final wh.a_2 event = (wh.a_2) object;
                fragment.state.ctaLink = event.b != null ? event.b.toString() : null;
                break;
            }
        }
    }
}
