// Stand-in for Firebase Dynamic Links' ShortDynamicLink (not served) under the made-up name the recovered
// share code uses; links.ShortLink is its other name.
package app.links;

import android.net.Uri;

public final class ShareResult extends links.ShortLink {
    public ShareResult(Uri link) {
        super(link);
    }
}
