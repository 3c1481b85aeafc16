package util;

import android.widget.EditText;

/**
 * Highlights mentions, hashtags and links while a text is typed (the profile's bio).
 */
public final class InputBinder {

    public static void bind(EditText input, String text, SocialLinks.Listener listener) {
        SocialTextUtil.linkify(input, text, listener);
    }

    private InputBinder() {
    }
}
