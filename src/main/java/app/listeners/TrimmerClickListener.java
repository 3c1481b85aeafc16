/*
 * Click listener for the trimmer screen: kind 0 closes it, and any other kind checks the selected
 * range. A valid range starts a background trim job and shows a blocking progress dialog while an
 * observer watches the work's state. Range limits come from CacheTimeouts, and the job reads its
 * paths and positions from WorkManager input data.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.navigation.actions.CacheTimeouts;
import app.util.CacheFiles;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.TrimmerActivity;
import com.rendarix.janu_status.workers.VideoTrimmerWorker4;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class TrimmerClickListener implements View.OnClickListener {
    public final int kind;
    public final TrimmerActivity activity;

    public TrimmerClickListener(TrimmerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                TrimmerActivity activity = this.activity;
                activity.finish();
                break;
            }
            default: {
                TrimmerActivity activity2 = this.activity;
                // The length is compared in milliseconds against the millisecond limits below; for
                // example, start 2000 and end 17000 give 15000.
                long length = activity2.endPosition - activity2.startPosition;
                long longTimeoutMillis = CacheTimeouts.longTimeoutMillis;
                if (length > longTimeoutMillis) {
                    // The limit is shown in whole seconds, and toSeconds truncates, so 15500 ms
                    // would read as 15.
                    Toast.makeText(activity2, activity2.getString(R.string.message_trim_too_long, TimeUnit.MILLISECONDS.toSeconds(longTimeoutMillis)), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    long shortTimeoutMillis = CacheTimeouts.shortTimeoutMillis;
                    // A range exactly equal to either limit passes both checks.
                    if (length < shortTimeoutMillis) {
                        Toast.makeText(activity2, activity2.getString(R.string.message_trim_too_short, TimeUnit.MILLISECONDS.toSeconds(shortTimeoutMillis)), Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // Pauses playback so the preview does not keep playing while the trim
                        // runs.
                        activity2.player.setPlayWhenReady(false);
                        com.kaopiz.kprogresshud.KProgressHUD inProgressHud = new com.kaopiz.kprogresshud.KProgressHUD(activity2);
                        inProgressHud.setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE);
                        inProgressHud.setLabel(activity2.getString(R.string.progress_title));
                        // The dialog is not cancellable, so the user cannot dismiss it while the
                        // job is pending.
                        inProgressHud.setCancellable(false);
                        inProgressHud.show();
                        androidx.work.WorkManager instance = androidx.work.WorkManager.getInstance(activity2);
                        // Output goes to a new uniquely named .mp4 in the app cache. Its path is
                        // handed to both the worker and the observer.
                        File uniqueFile = CacheFiles.createUniqueFile(activity2.getCacheDir(), ".mp4");
                        HashMap hashMap = new HashMap();
                        hashMap.put("input", activity2.video);
                        hashMap.put("output", uniqueFile.getAbsolutePath());
                        // Positions are boxed as Long so the worker reads them as long values.
                        hashMap.put("start", (long) activity2.startPosition);
                        hashMap.put("end", (long) activity2.endPosition);
                        androidx.work.Data inputData = new androidx.work.Data(hashMap);
                        // Serializing once here surfaces WorkManager's size limit on input data
                        // before the request is built.
                        androidx.work.Data.toByteArrayInternal(inputData);
                        androidx.work.WorkRequest.Builder builder = new androidx.work.OneTimeWorkRequest.Builder(VideoTrimmerWorker4.class);
                        builder.setInputData(inputData);
                        androidx.work.WorkRequest workRequest = (androidx.work.OneTimeWorkRequest) builder.build();
                        instance.enqueue(workRequest);
                        // The observer is tied to the activity's lifecycle, so it stops getting
                        // updates once the activity is destroyed. It receives the dialog and the
                        // output file along with the work state.
                        instance.getWorkInfoByIdLiveData(workRequest.getId()).observe(activity2, new TrimResultObserver(activity2, inProgressHud, uniqueFile, 0));
                        break;
                    }
                }
            }
        }
    }
}
