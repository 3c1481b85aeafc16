package app.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.work.WorkInfo;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.activities.DuetRecorderActivity;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.RecorderActivity;

import java.io.File;

/**
 * Observe the recorded video result
 */
public final class RecorderResultObserver implements androidx.lifecycle.Observer {

    /**
     * 0 when built for DuetRecorderActivity, 1 for MainActivity; onChanged casts target to match,
     * so the two must agree.
     */
    public final int kind;
    public final Object target;
    public final KProgressHUD progressHud;
    public final boolean isDuet;
    public final File outputFile;

    /**
     * Constructor
     *
     * @param activity duet recorder activity instance
     * @param progressHud progress indicator
     * @param isDuet whether it is a duet clip
     * @param outputFile resulting clip
     */
    public RecorderResultObserver(DuetRecorderActivity activity, KProgressHUD progressHud, boolean isDuet,
                                  File outputFile) {
        this.kind = 0;
        this.target = activity;
        this.progressHud = progressHud;
        this.isDuet = isDuet;
        this.outputFile = outputFile;
    }

    /**
     * Constructor
     *
     * @param activity main activity instance
     * @param progressHud progress indicator
     * @param isDuet whether it is a duet clip
     * @param outputFile resulting clip
     */
    public RecorderResultObserver(MainActivity activity, KProgressHUD progressHud, boolean isDuet,
                                  File outputFile) {
        this.kind = 1;
        this.target = activity;
        this.progressHud = progressHud;
        this.isDuet = isDuet;
        this.outputFile = outputFile;
    }

    /**
     * Called when result changes
     *
     * @param workInfo information about work
     */
    @Override
    public final void onChanged(Object workInfo) {
        // Called on every state change of the work, not only at the end, so each branch acts only
        // on terminal states.
        switch (kind) {
            case 1: {
                final MainActivity activity = (MainActivity) this.target;
                // Values reaching this observer must be WorkInfo instances or the cast fails.
                final WorkInfo info = (WorkInfo) workInfo;
                final WorkInfo.State state = info.getState();
                // Hide the progress once the work has finished in any way
                if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED
                        || state == WorkInfo.State.SUCCEEDED) {
                    this.progressHud.dismiss();
                }
                // The next recorder gets the file as a file Uri: duet clips go to
                // DuetRecorderActivity as "video", others to RecorderActivity as "audio".
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    Intent intent;
                    if (this.isDuet) {
                        intent = new Intent(activity, DuetRecorderActivity.class);
                        intent.putExtra("video", Uri.fromFile(this.outputFile));
                    } else {
                        intent = new Intent(activity, RecorderActivity.class);
                        intent.putExtra("audio", Uri.fromFile(this.outputFile));
                    }
                    activity.startActivity(intent);
                }
                break;
            }
            default: {
                final DuetRecorderActivity activity = (DuetRecorderActivity) this.target;
                final WorkInfo info = (WorkInfo) workInfo;
                final WorkInfo.State state = info.getState();
                // Hide the progress once the work has finished in any way
                if (state == WorkInfo.State.CANCELLED || state == WorkInfo.State.FAILED
                        || state == WorkInfo.State.SUCCEEDED) {
                    this.progressHud.dismiss();
                }
                if (info.getState() == WorkInfo.State.SUCCEEDED) {
                    // Only success clears processing; a failed or cancelled run leaves the flag as
                    // it was.
                    activity.processing = false;
                    if (this.isDuet) {
                        activity.useDuetVideo(this.outputFile.getAbsolutePath());
                    } else {
                        // A non-duet result is paired with the activity's audio source, which must
                        // be set by then.
                        activity.useVideoWithAudio(this.outputFile.getAbsolutePath(), activity.audioSource.getPath());
                    }
                }
            }
        }
    }
}
