/*
 * Concatenates its five arguments in order, so join("a", 1, "-", 2, "b") gives "a1-2b".
 */
package app.runner;

public final class StringJoiner {
    public static String join(String prefix, int value, String middle, int value2, String suffix) {
        return prefix + value + middle + value2 + suffix;
    }
}
