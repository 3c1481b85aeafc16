// Stand-in for an ad-measurement (OM SDK) internal that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package od;

import lh.TrackedAdSession;

public final class Preconditions {
    public static void checkSession(TrackedAdSession session) {
    }

    public static void checkNotNull(Object value, String message) {
    }
}
