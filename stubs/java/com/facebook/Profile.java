// Stand-in for the Facebook SDK's Profile (not served): b = setCurrentProfile.
package com.facebook;

public final class Profile {
    private static Profile current;

    public static void b(Profile profile) {
        current = profile;
    }
}
