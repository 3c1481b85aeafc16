/*
 * Forwards each call unchanged to MentionAutocomplete, one method per trigger character; the class
 * keeps no state and cannot be instantiated.
 */
package util;

import android.content.Context;
import android.widget.EditText;

import app.util.MentionAutocomplete;

/**
 * Hashtag and user suggestions while typing (the comments screen's input).
 */
public final class AutocompleteUtil {

    public static void setupHashtags(Context context, EditText input) {
        MentionAutocomplete.enableHashtagMentions(context, input);
    }

    public static void setupMentions(Context context, EditText input) {
        MentionAutocomplete.enableUserMentions(context, input);
    }

    private AutocompleteUtil() {
    }
}
