package app.util;

import android.widget.TextView;

import util.SocialLinks;
import util.SocialTextUtil;

/**
 * Shows a text with tappable mentions, hashtags and links (the profile's bio).
 */
public final class TextUtil {

    public static void setLinkedText(TextView view, String text, SocialLinks.Listener listener) {
        SocialTextUtil.linkify(view, text, listener);
    }

    private TextUtil() {
    }
}
