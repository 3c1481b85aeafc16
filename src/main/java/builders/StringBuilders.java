package builders;

/**
 * A string builder started with one character ("@" before a username).
 */
public final class StringBuilders {

    public static StringBuilder startingWith(char first) {
        return new StringBuilder().append(first);
    }

    private StringBuilders() {
    }
}
