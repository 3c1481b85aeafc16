// Stand-in for a Firebase Dynamic Links internal (not served): the deep link.
package com.google.firebase.dynamiclinks.internal;

public final class DynamicLinkData {
    public final String deepLink;

    public DynamicLinkData(String deepLink) {
        this.deepLink = deepLink;
    }
}
