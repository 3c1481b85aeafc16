/*
 * Handles the report screen buttons: kind 0 closes the activity and any other kind sends the
 * report. Sending shows a blocking progress HUD, clears earlier errors in the view model and
 * enqueues a report request whose callback gets the activity and the HUD.
 */
package app.listeners;

import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.ReportActivity;

import app.api.ApiService;

/**
 * Report button click listener
 */
public final class ReportClickListener implements View.OnClickListener {

    public final int kind;
    public final ReportActivity activity;

    /**
     * Constructor
     *
     * @param activity report activity
     * @param kind kind of report button (go back|submit report)
     */
    public ReportClickListener(ReportActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Called when a report screen button is clicked
     */
    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                this.activity.finish();
                break;
            default:
                final KProgressHUD progressHud = new KProgressHUD(this.activity);
                progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud.setLabel(this.activity.getString(R.string.progress_title));
                progressHud.setCancellable(false);
                // The HUD is shown before the errors are cleared, and the user cannot cancel it.
                progressHud.show();
                this.activity.viewModel.errors.postValue(null);
                // The subject comes from the launching intent. A missing subject_type gives null
                // and a missing subject_id gives 0, and both are sent as they are, together with
                // the view model's reason and message.
                final String subjectType = this.activity.getIntent().getStringExtra("subject_type");
                final int subjectId = this.activity.getIntent().getIntExtra("subject_id", 0);
                MainApplication.services.get(ApiService.class)
                    .reportSubject(subjectType, subjectId, this.activity.viewModel.reason, this.activity.viewModel.message)
                    .enqueue(new ReportCallback(this.activity, progressHud));
                break;
        }
    }
}
