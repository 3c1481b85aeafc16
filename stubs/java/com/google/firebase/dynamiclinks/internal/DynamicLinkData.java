// Stand-in for a Firebase Dynamic Links internal (not served): b = the deep link.
package com.google.firebase.dynamiclinks.internal;

public final class DynamicLinkData {
    public final String b;

    public DynamicLinkData(String deepLink) {
        this.b = deepLink;
    }
}
