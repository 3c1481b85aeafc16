// Stand-in for Google Play services' Preconditions, which are not served; only the members this project calls.
package checks;

public final class Checks {
    public static void checkState(boolean state, String message) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }
}
