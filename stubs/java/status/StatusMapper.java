// Stand-in for a Firebase Auth internal (not served); only the members this project calls.
package status;

import com.google.android.gms.common.api.Status;

public final class StatusMapper {
    public static Status fromError(String message) {
        return null;
    }
}
