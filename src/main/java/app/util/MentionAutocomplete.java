/*
 * Attaches suggestion popups to an EditText: one opens after '#' and offers hashtags, the other
 * opens after '@' and offers users. Both methods build the popup the same way and differ only in
 * trigger character, presenter and the text inserted on selection. On selection, the callback
 * finds the span of the query being typed and replaces it with the chosen name.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.widget.EditText;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.data.models.Hashtag;
import com.rendarix.janu_status.data.models.User;

import presenters.HashtagPresenter;
import presenters.UserPresenter;

import suggest.CharTrigger;
import suggest.SuggestionCallback;
import suggest.SuggestionPopup;

import com.google.android.material.color.MaterialColors;

public final class MentionAutocomplete {

    public static void enableHashtagMentions(Context context, EditText editText) {
        // The popup background uses the theme's colorSurface and falls back to black when the
        // attribute cannot be resolved.
        int color = MaterialColors.getColor(context, R.attr.colorSurface, Color.BLACK);
        SuggestionPopup.Builder builder = new SuggestionPopup.Builder<>(editText, null);
        builder.elevation = 5.0F;
        builder.background = new ColorDrawable(color);
        builder.policy = new CharTrigger('#');
        builder.presenter = new HashtagPresenter(context);
        builder.callback = new SuggestionCallback() {
            @Override
            public boolean onItemSelected(Editable editable, Object value) {
                // The cast assumes the presenter supplies Hashtag values; any other type throws
                // ClassCastException.
                Hashtag hashtag = (Hashtag) value;
                // The query range is found again from the current text at selection time; a null
                // range means there is no active query, so nothing changes and false is returned.
                int[] range = CharTrigger.getQueryRange(editable);
                if (range != null) {
                    editable.replace(range[0], range[1], hashtag.name);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onVisibilityChanged(boolean show) {

            }
        };
        // The built popup is not stored, so nothing here can dismiss or reconfigure it later.
        builder.build();
    }

    public static void enableUserMentions(Context context, EditText editText) {
        int color = MaterialColors.getColor(context, R.attr.colorSurface, Color.BLACK);
        SuggestionPopup.Builder builder = new SuggestionPopup.Builder<>(editText, null);
        builder.elevation = 5.0F;
        builder.background = new ColorDrawable(color);
        builder.policy = new CharTrigger('@');
        builder.presenter = new UserPresenter(context);
        builder.callback = new SuggestionCallback() {
            @Override
            public boolean onItemSelected(Editable editable, Object value) {
                // The cast assumes the presenter supplies User values; any other type throws
                // ClassCastException.
                User user = (User) value;
                int[] range = CharTrigger.getQueryRange(editable);
                if (range != null) {
                    // The username is inserted as stored, with no prefix added here.
                    editable.replace(range[0], range[1], user.username);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onVisibilityChanged(boolean show) {

            }
        };
        builder.build();
    }
}
