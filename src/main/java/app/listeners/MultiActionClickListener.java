/*
 * One click listener type shared by four screens. The constructor fixes kind and what the three
 * Object fields hold: a language adapter toggles a language in its owner's selection, a
 * live-stream screen either ends or leaves the stream, a live-stream screen sends a typed comment,
 * and a song picker returns the chosen song. onClick casts the fields back according to kind, so
 * each kind must stay paired with its field types.
 */
package app.listeners;

import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.BaseLiveStreamActivity;
import com.rendarix.janu_status.activities.LanguageActivity;
import com.rendarix.janu_status.activities.SongPickerActivity;
import com.rendarix.janu_status.data.models.LiveStream;
import com.rendarix.janu_status.data.models.Song;
import com.rendarix.janu_status.data.models.User;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Holds the adapter or activity acted on; its type depends on kind.
     */
    public final Object target;
    /**
     * Despite the name, this holds a Language for kind 0 and a Song for kind 3. For kinds 1 and 2
     * it holds a User that may be null.
     */
    public final Object user;
    public final Object extra;
    public final int kind;

    public MultiActionClickListener(BaseLiveStreamActivity activity, User user, EditText editor) {
        this.kind = 2;
        this.target = activity;
        this.user = user;
        this.extra = editor;
    }

    public MultiActionClickListener(BaseLiveStreamActivity activity, User user, LiveStream liveStream) {
        this.kind = 1;
        this.target = activity;
        this.user = user;
        this.extra = liveStream;
    }

    public MultiActionClickListener(SongPickerActivity activity, Song song, Uri uri) {
        this.kind = 3;
        this.target = activity;
        this.user = song;
        this.extra = uri;
    }

    public MultiActionClickListener(LanguageActivity.LanguageAdapter adapter, LanguageActivity.Language language, LanguageActivity.LanguageViewHolder holder) {
        this.kind = 0;
        this.target = adapter;
        this.user = language;
        this.extra = holder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                LanguageActivity.LanguageAdapter adapter = (LanguageActivity.LanguageAdapter) this.target;
                LanguageActivity.Language language = (LanguageActivity.Language) this.user;
                LanguageActivity.LanguageViewHolder holder = (LanguageActivity.LanguageViewHolder) this.extra;
                // Works as a toggle. A code already in the owner's selection is removed and its
                // icon hidden; otherwise it is added and the icon shown, so two taps return the
                // row to its starting state.
                if (adapter.owner.selection.codes.contains(language.code)) {
                    adapter.owner.selection.codes.remove(language.code);
                    holder.selectedIcon.setVisibility(View.GONE);
                } else {
                    adapter.owner.selection.codes.add(language.code);
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 1: {
                BaseLiveStreamActivity activity = (BaseLiveStreamActivity) this.target;
                User user = (User) this.user;
                LiveStream liveStream = (LiveStream) this.extra;
                // With no user, the screen just finishes. endStream runs only when the user's id
                // matches the stream owner's id.
                if (user != null && liveStream.user.id == user.id) {
                    activity.endStream();
                } else {
                    activity.finish();
                }
                break;
            }
            case 2: {
                BaseLiveStreamActivity activity2 = (BaseLiveStreamActivity) this.target;
                User user2 = (User) this.user;
                EditText editor = (EditText) this.extra;
                if (user2 != null) {
                    Editable text = editor.getText();
                    // Length-0 input sends nothing, but text made only of spaces still counts as
                    // non-empty and is sent. The editor is cleared only after a send.
                    if (!TextUtils.isEmpty(text)) {
                        activity2.sendComment(text.toString());
                        editor.setText(null);
                    }
                } else {
                    // Without a user, the typed text stays in the editor and only a login-required
                    // toast appears.
                    Toast.makeText(activity2, R.string.login_required_message, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                // Kind 3 lands here, and the song and its file URI go back through
                // finishWithResult.
                SongPickerActivity activity3 = (SongPickerActivity) this.target;
                Song song = (Song) this.user;
                Uri file = (Uri) this.extra;
                activity3.finishWithResult(song, file);
                break;
            }
        }
    }
}
