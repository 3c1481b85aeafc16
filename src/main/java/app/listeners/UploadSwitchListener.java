/*
 * Writes each switch's checked value straight into one boolean of the upload view model; upload
 * and saveDraft read those booleans later.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.rendarix.janu_status.activities.UploadActivity;

/**
 * The upload screen's switches: kind 0 private, 1 comments allowed, 2 duets allowed.
 */
public final class UploadSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final UploadActivity activity;
    public final int kind;

    public UploadSwitchListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                activity.viewModel.isPrivate = checked;
                break;
            case 1:
                activity.viewModel.commentsEnabled = checked;
                break;
            // Every kind other than 0 and 1 lands here, so an unexpected kind sets the duet flag.
            default:
                activity.viewModel.duetEnabled = checked;
                break;
        }
    }
}
