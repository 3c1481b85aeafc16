// Stand-in for a Firebase Auth internal (not served) under the made-up name the recovered phone login uses:
// whether a code request for the number is still pending (never, here).
package authbackend;

import android.app.Activity;

import java.util.concurrent.Executor;

public final class PendingVerifications {
    public static boolean reuseIfPending(String phoneNumber, phoneauth.VerificationCallbacks callbacks, Activity activity, Executor executor) {
        return false;
    }
}
