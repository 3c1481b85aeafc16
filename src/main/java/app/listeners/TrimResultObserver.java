/*
 * Observes one trimming job's WorkInfo stream and ends it once: the HUD and output file are fixed
 * at construction, and the first finished update closes the HUD, then either opens the next screen
 * with the output file or shows a generic error toast.
 */
package app.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.TrimmerActivity;

import java.io.File;

/**
 * Follows the trimming work: once it has ended the progress closes, and a trimmed video goes on to
 * the next screen.
 */
public final class TrimResultObserver implements Observer<WorkInfo> {

    public final TrimmerActivity activity;
    public final KProgressHUD progress;
    public final File output;
    public final int kind;

    public TrimResultObserver(TrimmerActivity activity, KProgressHUD progress, File output, int kind) {
        this.activity = activity;
        this.progress = progress;
        this.output = output;
        this.kind = kind;
    }

    @Override
    public void onChanged(WorkInfo info) {
        // A null update and the ENQUEUED, BLOCKED and RUNNING states are skipped, so the HUD stays
        // up until FAILED, CANCELLED or SUCCEEDED arrives.
        if (info == null || !info.getState().isFinished()) {
            return;
        }
        progress.dismiss();
        // FAILED and CANCELLED both get the same error toast; only SUCCEEDED passes the output
        // file on.
        if (info.getState() == WorkInfo.State.SUCCEEDED) {
            activity.openNextScreen(output);
        } else {
            Toast.makeText(activity, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }
}
