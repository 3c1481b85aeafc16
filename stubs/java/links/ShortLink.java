// Stand-in for Firebase Dynamic Links' ShortDynamicLink (not served) under the made-up name the recovered
// share code uses (app.links.ShareResult is the same link under its other name).
package links;

import android.net.Uri;

public class ShortLink {
    private final Uri link;

    public ShortLink(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
