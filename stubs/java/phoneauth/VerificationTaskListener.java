// Stand-in for a Firebase Auth internal (not served) under the made-up name the recovered phone login uses:
// once the request is ready, it asks for the code. There is no SMS service here: the code is "sent"
// nowhere, and the callbacks hear that it was sent (the sign-in with it then decides).
package phoneauth;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class VerificationTaskListener implements OnCompleteListener<Void> {
    private final String phoneNumber;
    private final VerificationCallbacks callbacks;
    private final Executor executor;

    public VerificationTaskListener(FirebaseAuth auth, String phoneNumber, long timeout, TimeUnit unit,
            VerificationCallbacks callbacks, Activity activity, Executor executor, boolean forceResend) {
        this.phoneNumber = phoneNumber;
        this.callbacks = callbacks;
        this.executor = executor;
    }

    @Override
    public void onComplete(Task<Void> task) {
        executor.execute(() -> callbacks.onCodeSent("verification:" + phoneNumber, new PhoneAuthProvider.ForceResendingToken()));
    }
}
