// Stand-in for a Play services argument check that the recovered app/play copies use (not served); only the members they call.
package util;

public final class Checks {
    public static String checkNotEmpty(String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
