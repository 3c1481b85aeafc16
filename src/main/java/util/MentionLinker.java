/*
 * Adapts a MentionListener to SocialLinks.Listener and hands it, with the text, to
 * SocialTextUtil.linkify. Each tapped part then reaches the matching method here.
 */
package util;

import android.widget.TextView;

/**
 * Social text of the messages screen, whose listener names its methods after the tap.
 */
public final class MentionLinker {

    public interface MentionListener {
        void onHashtagClicked(String hashtag);

        void onMentionClicked(String mention);

        void onUrlClicked(String url);
    }

    public static void link(TextView view, String text, final MentionListener listener) {
        // A null listener is passed on as null, not wrapped, so SocialTextUtil sets no tap actions
        // and no movement method.
        SocialTextUtil.linkify(view, text, listener == null ? null : new SocialLinks.Listener() {
            @Override
            public void onHashtagClick(String hashtag) {
                listener.onHashtagClicked(hashtag);
            }

            @Override
            public void onMentionClick(String mention) {
                listener.onMentionClicked(mention);
            }

            @Override
            public void onLinkClick(String url) {
                // Web link taps map to onUrlClicked.
                listener.onUrlClicked(url);
            }
        });
    }

    private MentionLinker() {
    }
}
