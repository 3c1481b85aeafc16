package textutil;

/**
 * Joins two strings in the given builder.
 */
public final class StringConcat {

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    private StringConcat() {
    }
}
