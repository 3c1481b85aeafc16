/*
 * Copies text-change events from the upload form into the activity's view model, one kind per
 * field: 0 sets ctaLink, 1 watches the location field, and any other kind sets the description.
 * The raw Consumer takes Object, so each branch casts arg to TextViewTextChangeEvent.
 */
package app.listeners;

import android.text.TextUtils;

import com.rendarix.janu_status.activities.UploadActivity;

import io.reactivex.functions.Consumer;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

public final class UploadFieldCallback implements Consumer {

    public final int kind;

    public final UploadActivity activity;

    public UploadFieldCallback(UploadActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object arg) {
        switch(kind) {
            case 0:
                UploadActivity activity0 = (UploadActivity) activity;
                TextViewTextChangeEvent event0 = (TextViewTextChangeEvent) arg;
                // A null text leaves ctaLink null, while an empty text stores an empty string, not
                // null.
                String value0 = null;
                if (event0.getText() != null) {
                    value0 = event0.getText().toString();
                }
                activity0.viewModel.ctaLink = value0;
                break;
            case 1:
                UploadActivity activity1 = (UploadActivity) activity;
                TextViewTextChangeEvent event1 = (TextViewTextChangeEvent) arg;
                // Clearing the location text drops the chosen place
                if (TextUtils.isEmpty(event1.getText())) {
                    activity1.viewModel.locationName = null;
                    activity1.viewModel.latitude = null;
                    activity1.viewModel.longitude = null;
                }
                break;
            default:
                UploadActivity activity2 = (UploadActivity) activity;
                TextViewTextChangeEvent event2 = (TextViewTextChangeEvent) arg;
                String value2 = null;
                if (event2.getText() != null) {
                    value2 = event2.getText().toString();
                }
                activity2.viewModel.description = value2;
        }
    }
}
