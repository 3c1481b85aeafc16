// Stand-in for an R8 string outline that the recovered app/play copies use (not served); only the members they call.
package app.play;

public final class IntStringBuilder {
    /** "a" + b + "c" + d in a new builder; the capacity is a hint. */
    public static StringBuilder build(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }
}
