/*
 * Finds the picker activity behind the tapped view and shows a spinner. It then enqueues a
 * one-time download of the song's audio into a fresh .mp3 cache file. That work's info goes to a
 * CallbackDispatcher holding the spinner, song and file, observed for the activity's lifecycle.
 */
package listeners;

import android.view.View;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.SongPickerActivity;
import com.rendarix.janu_status.data.models.Song;

import java.io.File;

import app.listeners.CallbackDispatcher;
import app.util.CacheFiles;
import app.util.MediaUtils;

/**
 * A song of the picker tapped: downloads its audio, then opens the preview sheet with it
 * (CallbackDispatcher kind 3).
 */
public final class SongClickListener implements View.OnClickListener {

    public final SongPickerActivity.SongAdapter adapter;
    public final Song song;

    public SongClickListener(SongPickerActivity.SongAdapter adapter, Song song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public void onClick(View view) {
        // activityOf unwraps context wrappers, so the cast holds even when the view's context is a
        // theme wrapper around the picker.
        SongPickerActivity activity = (SongPickerActivity) SectionCheckedListener.activityOf(view.getContext());
        // Not cancellable, so a back press cannot close it; the spinner itself is handed to the
        // dispatcher below.
        KProgressHUD hud = new KProgressHUD(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(activity.getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        File audio = CacheFiles.newCacheFile(activity, ".mp3");
        OneTimeWorkRequest download = MediaUtils.buildDownloadWork(song.audio, audio, false);
        WorkManager manager = WorkManager.getInstance(activity);
        manager.enqueue(download);
        // Observing by the request's id ties the dispatcher to exactly this download.
        manager.getWorkInfoByIdLiveData(download.getId()).observe(activity, new CallbackDispatcher(activity, hud, song, audio));
    }
}
