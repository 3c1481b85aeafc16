package builders;

/**
 * A string builder started with one character ("@" before a username), or with a text, a number and a
 * text (the navigation actions' toString).
 */
public final class StringBuilders {

    public static StringBuilder startingWith(char first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder startingWith(String first, int number, String second) {
        return new StringBuilder(first).append(number).append(second);
    }

    private StringBuilders() {
    }
}
