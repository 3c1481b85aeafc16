package util;

/**
 * Social text: what a tap on a linked part of a text does.
 */
public final class SocialLinks {

    /** Receives the tapped text: "@name", "#tag" or a web link. */
    public interface Listener {
        void onHashtagClick(String hashtag);

        void onMentionClick(String mention);

        void onLinkClick(String url);
    }

    private SocialLinks() {
    }
}
