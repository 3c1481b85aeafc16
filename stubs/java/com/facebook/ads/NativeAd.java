// Stand-in for Audience Network's NativeAd (audience-network-sdk, not served): the stand-in manager never
// hands one out.
package com.facebook.ads;

public abstract class NativeAd implements Ad {
    public abstract String getAdHeadline();

    public abstract String getAdBodyText();

    public abstract String getAdCallToAction();
}
