// Stand-in for a Google Play services Tasks listener copy that the recovered app/bridge/SessionWrapper copy uses (not served); only the members it calls.
package xc;

public class CancellableTask {
    public final Handle task = new Handle();

    public static class Handle {
        public void cancel() {
        }
    }
}
