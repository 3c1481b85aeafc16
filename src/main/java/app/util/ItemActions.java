package app.util;

import util.SocialLinks;

/**
 * Actions on the linked parts of a text; Listener receives the taps (see ItemHolder).
 */
public final class ItemActions {

    public interface Listener extends SocialLinks.Listener {
    }

    private ItemActions() {
    }
}
