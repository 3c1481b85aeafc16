// Stand-in for an R8 string outline that the recovered app/play copies use (not served); only the members they call.
package app.play;

public final class CharStringBuilder {
    public static StringBuilder build(char first) {
        return new StringBuilder().append(first);
    }
}
