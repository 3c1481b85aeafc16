// Stand-in for an R8-generated helper of the emoji library (not served): returns the array it gets.
package e;

public final class n_2 {
    /** Hands the array back unchanged. */
    public static <T> T[] g(T[] values) {
        return values;
    }
}
