// Stand-in for an ad-measurement (OM SDK) internal that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package lh;

public class TrackedAdSession {
    public final Session session = new Session();

    public static class Session {
        public String getId() {
            return "";
        }
    }
}
