/*
 * Handles the two buttons of the filter screen: kind 0 finishes the activity, and any other kind
 * pauses playback and starts applying the selected filter to the input video in the background.
 * That path shows a blocking HUD and picks a new output file in the cache directory. It queues a
 * one-time VideoFilterWorker through WorkManager with the input path, output path and filter name.
 * It then observes the work's status with an EventDispatcher that receives the HUD and the output
 * file.
 */
package app.listeners;

import android.view.View;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.FilterActivity;
import com.rendarix.janu_status.workers.VideoFilterWorker;

import app.dispatch2.EventDispatcher;
import app.util.CacheFiles;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FilterClickListener implements View.OnClickListener {

    public final FilterActivity activity;

    public final int kind;

    public FilterClickListener(FilterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final FilterActivity activity = this.activity;
                activity.finish();
                break;
            }
            default: {
                final FilterActivity activity = this.activity;
                // Pauses the preview player while the video is processed.
                activity.player.setPlayWhenReady(false);

                final KProgressHUD progressHud = new KProgressHUD(activity);
                progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud.setLabel(activity.getString(R.string.progress_title));
                progressHud.setCancellable(false);
                progressHud.show();

                // A unique cache file ending in .mp4 is chosen up front, so the same path goes
                // both to the worker and to the observer.
                final File output = CacheFiles.createUniqueFile(activity.getCacheDir(), ".mp4");

                final Map<String, Object> args = new HashMap<>();
                args.put("input", activity.inputPath);
                args.put("output", output.getAbsolutePath());
                // The filter is sent as its name() string, since work input data holds only
                // primitives, strings and their arrays.
                args.put("filter", activity.model.filter.name());

                final Data data = new Data(args);
                // serialize once to validate the input data
                Data.toByteArrayInternal(data);

                final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(VideoFilterWorker.class);
                builder.setInputData(data);
                final OneTimeWorkRequest request = builder.build();

                final WorkManager workManager = WorkManager.getInstance(activity);
                workManager.enqueue(request);
                // The observer is bound to the activity's lifecycle, so status updates stop
                // reaching EventDispatcher once the activity is destroyed; the queued work itself
                // is managed by WorkManager.
                workManager.getWorkInfoByIdLiveData(request.getId()).observe(activity, new EventDispatcher(activity, progressHud, output));
                break;
            }
        }
    }
}
