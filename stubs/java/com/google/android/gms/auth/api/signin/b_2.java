// Stand-in for a Google Sign-In internal (play-services-auth, not served), under the machine-made name the
// recovered login code uses: a = the switch map over GoogleSignInClient.signInMode().
package com.google.android.gms.auth.api.signin;

public final class b_2 {
    public static final int[] a = {1, 2, 3};
}
