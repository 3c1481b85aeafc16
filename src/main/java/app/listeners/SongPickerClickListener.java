/*
 * Handles the two buttons of the song picker: kind 0 closes the activity, and any other kind opens
 * the file picker restricted to audio types.
 */
package app.listeners;

import android.view.View;

import app.util.FilePicker;
import com.rendarix.janu_status.activities.SongPickerActivity;

import java.util.Objects;

public final class SongPickerClickListener implements View.OnClickListener {

    public final SongPickerActivity activity;

    public final int kind;

    public SongPickerClickListener(SongPickerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final SongPickerActivity activity = this.activity;
                activity.finish();
                break;
            }
            default: {
                final SongPickerActivity activity = this.activity;
                Objects.requireNonNull(activity);
                FilePicker.openFilePicker(activity, 60607, "audio/*");
                break;
            }
        }
    }
}
