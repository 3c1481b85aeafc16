// Stand-in for a Firebase Auth internal (not served); only the members this project calls.
package auth;

import com.google.android.gms.common.api.Status;

public interface StatusCallback {
    void onFailure(Status status);
}
