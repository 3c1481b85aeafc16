package util;

import android.widget.EditText;

/**
 * Highlights mentions, hashtags and links while a text is typed (the upload screen's description).
 */
public final class TextSpans {

    public static void apply(EditText input, String text, SocialLinks.Listener listener) {
        SocialTextUtil.linkify(input, text, listener);
    }

    private TextSpans() {
    }
}
