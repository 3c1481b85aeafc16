// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (not served) under the made-up name the
// recovered splash code uses.
package links;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public final class PendingLink {
    public final DynamicLinkData linkData;

    public PendingLink(DynamicLinkData linkData) {
        this.linkData = linkData;
    }
}
