package com.rendarix.janu_status.common;

/**
 * An app a link or video can be shared to directly; packageName is the app's package, which the
 * share intent targets. A null network means any app, through the system chooser.
 */
public enum SocialNetwork {
    FACEBOOK("com.facebook.katana"),
    INSTAGRAM("com.instagram.android"),
    TWITTER("com.twitter.android"),
    WHATSAPP("com.whatsapp");

    public final String packageName;

    SocialNetwork(final String packageName) {
        this.packageName = packageName;
    }
}
