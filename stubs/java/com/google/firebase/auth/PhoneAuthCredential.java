// Stand-in for Firebase Auth's PhoneAuthCredential (not served): getCredential stands for PhoneAuthProvider.getCredential.
package com.google.firebase.auth;

public final class PhoneAuthCredential {
    public final String verificationId;
    public final String code;

    private PhoneAuthCredential(String verificationId, String code) {
        this.verificationId = verificationId;
        this.code = code;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }
}
