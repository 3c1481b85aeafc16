// Stand-in for Firebase Auth's PhoneAuthProvider.OnVerificationStateChangedCallbacks (not served) under the
// made-up name the recovered phone login uses.
package phoneauth;

import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public abstract class VerificationCallbacks {
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
    }

    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(core.ServiceException exception);
}
