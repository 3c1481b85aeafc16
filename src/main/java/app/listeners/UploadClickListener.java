/*
 * Routes each button of the upload screen by a kind fixed at construction. Two kinds only open a
 * confirmation dialog whose buttons do the work. Upload hands the whole form to a background
 * worker and follows it through a LiveData observer. Saving a draft moves the video into internal
 * storage, writes a database row and posts an event. Every value both paths send is read from the
 * activity and its view model at the moment of the click, so the text and switch listeners must
 * have written them first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.PreviewActivity;
import com.rendarix.janu_status.activities.UploadActivity;
import com.rendarix.janu_status.data.dbs.ClientDatabase;
import com.rendarix.janu_status.data.entities.Draft;
import com.rendarix.janu_status.workers.UploadClipWorker;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Arrays;

import app.events.ResetDraftsEvent;
import app.runner.CallbackDispatcher;

/**
 * The upload screen's buttons: kind 0 deletes the draft being edited (after asking), 1 closes the
 * screen (asking whether to keep the clip as a draft), 2 uploads the clip, 3 plays the video, 4
 * picks the location (request 60605).
 */
public final class UploadClickListener implements View.OnClickListener {

    /**
     * The result of the place picker comes back to the activity under this code, so its
     * onActivityResult must check the same value.
     */
    public static final int REQUEST_PLACE = 60605;

    public final UploadActivity activity;
    public final int kind;

    public UploadClickListener(UploadActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 to 3 are matched exactly; any other value, not only 4, opens the place picker.
        switch (kind) {
            case 0:
                // Cancel passes a null listener, so it only closes the dialog; the deletion itself
                // is DialogClickHandler's.
                new MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.confirmation_delete_draft)
                        .setNegativeButton(R.string.cancel_button, null)
                        .setPositiveButton(R.string.yes_button, new DialogClickHandler(activity))
                        .show();
                break;
            case 1:
                // Discard finishes without touching the video file here; only the positive button
                // goes through saveDraft.
                new MaterialAlertDialogBuilder(activity)
                        .setMessage(R.string.confirmation_save_draft)
                        .setNegativeButton(R.string.button_discard, (dialog, which) -> activity.finish())
                        .setPositiveButton(R.string.button_save_draft, (dialog, which) -> saveDraft())
                        .show();
                break;
            case 2:
                upload();
                break;
            case 3: {
                Intent intent = new Intent(activity, PreviewActivity.class);
                // The preview screen reads the path under the key "video", so both sides must use
                // the same key.
                intent.putExtra("video", activity.videoPath);
                activity.startActivity(intent);
                break;
            }
            default: {
                // Only the id, name and coordinates are asked for, so the returned place carries
                // just these fields for the activity to copy into the model.
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN,
                        Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)).build(activity);
                activity.startActivityForResult(intent, REQUEST_PLACE);
                break;
            }
        }
    }

    /** Uploads in the background; the screen closes once the clip is up (CallbackDispatcher kind 14). */
    public void upload() {
        UploadActivity.UploadViewModel model = activity.viewModel;
        // The HUD cannot be cancelled by the user, so it stays up until the code that receives it
        // closes it.
        KProgressHUD hud = new KProgressHUD(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(activity.getString(R.string.progress_title))
                .setCancellable(false)
                .show();
        // ctaLabel is the only field read through LiveData getValue, so it is null if no label was
        // ever posted; the draft is passed too, so the worker receives the draft being edited or
        // null.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(UploadClipWorker.class)
                .setInputData(UploadClipWorker.input(activity.videoPath, activity.songId, model.description,
                        model.language, model.isPrivate, model.commentsEnabled, model.duetEnabled,
                        model.ctaLabel.getValue(), model.ctaLink, model.locationName, model.latitude,
                        model.longitude, activity.draft))
                .build();
        WorkManager manager = WorkManager.getInstance(activity);
        manager.enqueue(work);
        // The observer is bound to the activity's lifecycle and receives the HUD built above, so
        // the HUD and the screen's reaction depend on updates arriving while the activity is
        // alive.
        manager.getWorkInfoByIdLiveData(work.getId()).observe(activity, new CallbackDispatcher(activity, hud));
    }

    /**
     * Keeps the clip and its form as a draft: the video, a screenshot and an animated preview go to
     * the app's drafts folder, which the cache cleanup leaves alone.
     */
    public void saveDraft() {
        UploadActivity.UploadViewModel model = activity.viewModel;
        // The folder sits under getFilesDir, the app's internal storage; mkdirs is harmless when
        // it already exists.
        File folder = new File(activity.getFilesDir(), "drafts");
        folder.mkdirs();
        // One timestamp names all three files, e.g. a clock of 123456 ms gives draft_123456.mp4,
        // draft_123456.jpg and draft_123456.gif.
        String name = "draft_" + System.currentTimeMillis();
        File video = new File(folder, name + ".mp4");
        // If the move fails, the screen closes with no draft row written and the video left where
        // it was.
        if (!new File(activity.videoPath).renameTo(video)) {
            activity.finish();
            return;
        }
        Draft draft = new Draft();
        draft.video = video.getAbsolutePath();
        // A null screenshot or preview result is stored as a null path, so the draft is still
        // saved without them.
        File screenshot = UploadClipWorker.screenshot(video, new File(folder, name + ".jpg"));
        draft.screenshot = screenshot == null ? null : screenshot.getAbsolutePath();
        File preview = UploadClipWorker.preview(video, new File(folder, name + ".gif"));
        draft.preview = preview == null ? null : preview.getAbsolutePath();
        draft.description = model.description;
        draft.language = model.language;
        draft.isPrivate = model.isPrivate;
        draft.commentsEnabled = model.commentsEnabled;
        draft.duetEnabled = model.duetEnabled;
        draft.ctaLabel = model.ctaLabel.getValue();
        draft.ctaLink = model.ctaLink;
        draft.locationName = model.locationName;
        draft.latitude = model.latitude;
        draft.longitude = model.longitude;
        // A song id of 0 or below is stored as null, e.g. 0 becomes null while 7 stays 7.
        draft.songId = activity.songId > 0 ? activity.songId : null;
        MainApplication.services.get(ClientDatabase.class).draftDao().insert(draft);
        // Set only after the row is inserted; the early return on a failed move leaves it
        // unchanged.
        activity.shouldDeleteVideo = false;
        // Posted after the insert, so a receiver that reloads drafts can already see the new row.
        EventBus.getDefault().post(new ResetDraftsEvent());
        activity.finish();
    }
}
