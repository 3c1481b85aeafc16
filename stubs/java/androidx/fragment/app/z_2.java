// Stand-in for a string-building helper that the build outlined into this class (not a library
// class): text, number, text, as a StringBuilder to go on with.
package androidx.fragment.app;

public final class z_2 {
    public static StringBuilder a(String first, int number, String second) {
        return new StringBuilder(first).append(number).append(second);
    }
}
