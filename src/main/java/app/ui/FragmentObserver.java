/*
 * A single Observer with two roles chosen by the constructor: kind 0 holds seven input layouts and
 * kind 1 holds the clip grid's song bar views, with the other role's fields left null. onChanged
 * casts the value by kind, so a kind 0 instance must observe a map of field errors and a kind 1
 * instance must observe a Song. record starts a WorkManager download into a cache file and
 * attaches a CallbackDispatcher that observes that work under the grid's view lifecycle.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputLayout;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.fragments.ClipGridFragment;

import java.io.File;
import java.util.Map;

import app.listeners.ActionClickListener;
import app.listeners.CallbackDispatcher;
import app.listeners.ItemClickListener;
import app.util.CacheFiles;
import app.util.MediaUtils;

/**
 * Kind 0 shows the profile editor's field errors (a map of field name to message) on its fields;
 * kind 1 fills the clip grid's song bar with the grid's song (hidden when there is none): "record"
 * downloads the song and opens the recorder with it, "details" shows the song.
 */
public final class FragmentObserver implements Observer<Object> {

    /**
     * Same order as the fields array built by the kind 0 constructor: index i here names the
     * layout at index i there, so the two must change together.
     */
    public static final String[] ERROR_FIELDS = {"location", "name", "username", "email", "phone", "bio", "redemption_address"};

    public final int kind;
    public final TextInputLayout[] fields;
    public final ClipGridFragment fragment;
    public final View songBar;
    public final SimpleDraweeView icon;
    public final TextView title;
    public final TextView info;
    public final View record;
    public final View details;

    public FragmentObserver(TextInputLayout location, TextInputLayout name, TextInputLayout username, TextInputLayout email,
                            TextInputLayout phone, TextInputLayout bio, TextInputLayout redemption) {
        this.kind = 0;
        this.fields = new TextInputLayout[]{location, name, username, email, phone, bio, redemption};
        this.fragment = null;
        this.songBar = null;
        this.icon = null;
        this.title = null;
        this.info = null;
        this.record = null;
        this.details = null;
    }

    public FragmentObserver(ClipGridFragment fragment, View songBar, SimpleDraweeView icon, TextView title, TextView info,
                            View record, View details) {
        this.kind = 1;
        this.fields = null;
        this.fragment = fragment;
        this.songBar = songBar;
        this.icon = icon;
        this.title = title;
        this.info = info;
        this.record = record;
        this.details = details;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (kind == 0) {
            Map<String, String> errors = (Map<String, String>) value;
            for (int i = 0; i < fields.length; i++) {
                // A null map clears every error, and a map without a field's key clears that field
                // too, since get returns null.
                fields[i].setError(errors == null ? null : errors.get(ERROR_FIELDS[i]));
            }
            return;
        }
        final Song song = (Song) value;
        // A null song means the grid has none, so the whole bar is hidden.
        if (song == null) {
            songBar.setVisibility(View.GONE);
            return;
        }
        songBar.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(song.cover)) {
            icon.setActualImageResource(R.drawable.image_placeholder);
        } else {
            icon.setImageURI(song.cover);
        }
        title.setText(song.title);
        // Example: an empty artist with duration 30 gives "30s"; artist "Band" with duration 30
        // gives "Band | 30s".
        info.setText(TextUtils.isEmpty(song.artist) ? song.duration + "s" : song.artist + " | " + song.duration + "s");
        // Listeners are set again on each change, so a tap always acts on the song shown now.
        record.setOnClickListener(view -> record(song));
        details.setOnClickListener(new ActionClickListener(fragment, song));
        details.setVisibility(TextUtils.isEmpty(song.details) ? View.GONE : View.VISIBLE);
    }

    /** Downloads the song, then opens the recorder with it (CallbackDispatcher kind 5). */
    public void record(Song song) {
        KProgressHUD hud = ItemClickListener.showProgress(fragment);
        // The download goes to a new cache file ending in .mp3, so each record tap gets its own
        // file.
        File audio = CacheFiles.newCacheFile(fragment.requireContext(), ".mp3");
        OneTimeWorkRequest download = MediaUtils.buildDownloadWork(song.audio, audio, false);
        WorkManager manager = WorkManager.getInstance(fragment.requireContext());
        manager.enqueue(download);
        // The work is observed by its id under the grid's view lifecycle, so updates stop once
        // that view is destroyed; getViewLifecycleOwner throws if no view exists.
        // CallbackDispatcher is handed the HUD, the song and the target file.
        manager.getWorkInfoByIdLiveData(download.getId())
                .observe(fragment.getViewLifecycleOwner(), new CallbackDispatcher(fragment, hud, song, audio));
    }
}
