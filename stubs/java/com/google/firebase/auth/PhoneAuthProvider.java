// Stand-in for Firebase Auth's PhoneAuthProvider (not served).
package com.google.firebase.auth;

public final class PhoneAuthProvider {
    public static class ForceResendingToken {
    }
}
