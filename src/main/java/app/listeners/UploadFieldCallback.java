package app.listeners;

import android.text.TextUtils;

import com.rendarix.janu_status.activities.UploadActivity;

import app.events.EventHandler;
import app.widget.TextChangeEvent;

/**
 * Kind 0 stores the title, kind 1 watches the location text, and any other kind stores the
 * description, all in the activity's view model.
 */
public final class UploadFieldCallback implements EventHandler {

    public final int kind;

    public final UploadActivity activity;

    public UploadFieldCallback(UploadActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onEvent(Object arg) {
        switch(kind) {
            case 0:
                UploadActivity activity0 = (UploadActivity) activity;
                TextChangeEvent event0 = (TextChangeEvent) arg;
                // A null text is stored as null rather than as the string "null".
                String value0 = null;
                if (event0.text != null) {
                    value0 = event0.text.toString();
                }
                activity0.viewModel.title = value0;
                break;
            case 1:
                UploadActivity activity1 = (UploadActivity) activity;
                TextChangeEvent event1 = (TextChangeEvent) arg;
                // Clearing the location text drops the chosen place
                if (TextUtils.isEmpty(event1.text)) {
                    activity1.viewModel.locationName = null;
                    activity1.viewModel.latitude = null;
                    activity1.viewModel.longitude = null;
                }
                break;
            default:
                UploadActivity activity2 = (UploadActivity) activity;
                TextChangeEvent event2 = (TextChangeEvent) arg;
                String value2 = null;
                if (event2.text != null) {
                    value2 = event2.text.toString();
                }
                activity2.viewModel.description = value2;
        }
    }
}
