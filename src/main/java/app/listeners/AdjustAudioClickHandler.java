/*
 * Click handler for the audio-adjust screen; an action code picks the behaviour. Action 0 closes
 * the activity and any code other than 0 or 1 toggles a panel. Action 1 builds a WorkManager
 * chain: it delays the main audio track, optionally delays an extra track, mixes the tracks with
 * their volumes, then muxes the mix into the video. Each step writes to a new file in the cache
 * directory, and that file's path goes into the next step's input Data. A non-cancellable progress
 * HUD is shown, and an EventDispatcher observes the final step together with the final output
 * file.
 */
package app.listeners;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;

import app.dispatch2.EventDispatcher;
import app.util.CacheFiles;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.AdjustAudioActivity;
import com.rendarix.janu_status.workers.DelayAudioWorker;
import com.rendarix.janu_status.workers.MergeAudioVideoWorker2;
import com.rendarix.janu_status.workers.MergeAudiosWorker;

import java.io.File;
import java.util.HashMap;

public final class AdjustAudioClickHandler implements View.OnClickListener {
    /**
     * Fixed at construction and read on every click to choose the switch branch.
     */
    public final int action;


    public final AdjustAudioActivity activity;

    public AdjustAudioClickHandler(AdjustAudioActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Activity activity = this.activity;
                activity.finish();
                return;
            }
            case 1: {
                boolean isEmpty;
                AdjustAudioActivity activity2 = this.activity;

                // audioDelay must hold a value because it is unboxed directly; the float is
                // rounded to a whole long.
                long round = Math.round(activity2.viewModel.audioDelay.getValue().floatValue());
                File createUniqueFile = CacheFiles.createUniqueFile(activity2.getCacheDir(), ".mp4");
                HashMap hashMap = new HashMap();
                hashMap.put("audio", activity2.audioPath);
                // The stored delay is offset by 2500, so a value of 3000 becomes 500 and 1000
                // becomes -1500; it is boxed as a Long.
                hashMap.put("delay", round - 2500);
                hashMap.put("output", createUniqueFile.getAbsolutePath());
                Data inputData = new Data(hashMap);
                // Serialises the Data and discards the bytes, as Data.Builder.build does, so a
                // payload over WorkManager's size limit fails here instead of at enqueue.
                Data.toByteArrayInternal(inputData);
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DelayAudioWorker.class);
                builder.setInputData(inputData);
                OneTimeWorkRequest oneTimeWorkRequest = (OneTimeWorkRequest) builder.build();

                // Volumes are held as percentages and scaled to gain factors, e.g. 80 becomes 0.8.
                float floatValue = activity2.viewModel.audioVolume.getValue().floatValue() / 100.0F;
                float floatValue2 = activity2.viewModel.extraAudioVolume.getValue().floatValue() / 100.0F;

                // Both branches below assign this; it is always the mixing step.
                OneTimeWorkRequest oneTimeWorkRequest2 = null;
                // Delay step for the second audio track, only present when one is set
                OneTimeWorkRequest oneTimeWorkRequest3 = null;

                // This .aac file is the mixer's output in both branches, and the final mux reads
                // it.
                File createUniqueFile2 = CacheFiles.createUniqueFile(activity2.getCacheDir(), ".aac");


                // TextUtils.isEmpty is true for both null and an empty string, so either one means
                // there is no extra track.
                if (TextUtils.isEmpty(activity2.extraAudioPath)) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                // Single-track case: the mixer gets only input_1, the delayed main track, with its
                // volume.
                if (isEmpty) {
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("input_1", createUniqueFile.getAbsolutePath());
                    hashMap2.put("input_1_volume", floatValue);
                    hashMap2.put("output", createUniqueFile2.getAbsolutePath());
                    Data inputData2 = new Data(hashMap2);
                    Data.toByteArrayInternal(inputData2);
                    WorkRequest.Builder builder2 = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class);
                    builder2.setInputData(inputData2);
                    oneTimeWorkRequest2 = (OneTimeWorkRequest) builder2.build();
                } else {
                    // Two-track case: the extra track gets the same 2500 offset and is delayed
                    // into its own .mp4, then both delayed files are mixed, each with its own
                    // volume.
                    long round2 = Math.round(activity2.viewModel.extraAudioDelay.getValue().floatValue());
                    File createUniqueFile3 = CacheFiles.createUniqueFile(activity2.getCacheDir(), ".mp4");
                    HashMap hashMap3 = new HashMap();
                    hashMap3.put("audio", activity2.extraAudioPath);
                    hashMap3.put("delay", round2 - 2500);
                    hashMap3.put("output", createUniqueFile3.getAbsolutePath());
                    Data inputData3 = new Data(hashMap3);
                    Data.toByteArrayInternal(inputData3);
                    WorkRequest.Builder builder3 = new OneTimeWorkRequest.Builder(DelayAudioWorker.class);
                    builder3.setInputData(inputData3);
                    oneTimeWorkRequest3 = (OneTimeWorkRequest) builder3.build();
                    HashMap hashMap4 = new HashMap();
                    hashMap4.put("input_1", createUniqueFile.getAbsolutePath());
                    hashMap4.put("input_1_volume", floatValue);
                    hashMap4.put("input_2", createUniqueFile3.getAbsolutePath());
                    hashMap4.put("input_2_volume", floatValue2);
                    hashMap4.put("output", createUniqueFile2.getAbsolutePath());
                    Data inputData4 = new Data(hashMap4);
                    Data.toByteArrayInternal(inputData4);
                    WorkRequest.Builder builder4 = new OneTimeWorkRequest.Builder(MergeAudiosWorker.class);
                    builder4.setInputData(inputData4);
                    OneTimeWorkRequest oneTimeWorkRequest4 = (OneTimeWorkRequest) builder4.build();
                    oneTimeWorkRequest2 = oneTimeWorkRequest4;
                }


                // Final video output; this is the file handed to EventDispatcher.
                File createUniqueFile4 = CacheFiles.createUniqueFile(activity2.getCacheDir(), ".mp4");

                HashMap hashMap5 = new HashMap();
                hashMap5.put("video", activity2.videoPath);
                // The mux reads the original video and the mixed .aac, so it must run after the
                // mix step.
                hashMap5.put("audio", createUniqueFile2.getAbsolutePath());
                hashMap5.put("output", createUniqueFile4.getAbsolutePath());
                Data inputData5 = new Data(hashMap5);
                Data.toByteArrayInternal(inputData5);
                WorkRequest.Builder builder5 = new OneTimeWorkRequest.Builder(MergeAudioVideoWorker2.class);
                builder5.setInputData(inputData5);
                OneTimeWorkRequest oneTimeWorkRequest5 = (OneTimeWorkRequest) builder5.build();

                WorkManager workManager = WorkManager.getInstance(activity2);
                // The order is main delay, then the extra delay if present, then mix, then mux.
                // Each then step waits for the previous one to succeed, and a failure stops the
                // steps after it.
                WorkContinuation workContinuation = workManager.beginWith(oneTimeWorkRequest);
                if (oneTimeWorkRequest3 != null) {
                    workContinuation = workContinuation.then(oneTimeWorkRequest3);
                }
                workContinuation.then(oneTimeWorkRequest2).then(oneTimeWorkRequest5).enqueue();
                // The HUD cannot be cancelled by the user; it is passed to EventDispatcher
                // together with the output file.
                KProgressHUD progressHud = new KProgressHUD(activity2);
                progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud.setLabel(activity2.getString(R.string.progress_title));
                progressHud.setCancellable(false);
                progressHud.show();
                // Only the mux step is observed. The observer is tied to the activity's lifecycle,
                // so updates stop once the activity is destroyed.
                workManager.getWorkInfoByIdLiveData(oneTimeWorkRequest5.getId()).observe(activity2, new EventDispatcher(activity2, progressHud, createUniqueFile4));




                return;
            }
            default: {
                AdjustAudioActivity adjustAudioActivity = this.activity;
                // Any action other than 0 or 1 toggles the panel: it closes the panel if open and
                // otherwise opens it through the activity.
                if (adjustAudioActivity.panel.isOpen()) {
                    adjustAudioActivity.panel.setOpen(false);
                } else {
                    adjustAudioActivity.openPanel();
                }
            }
        }
    }
}
