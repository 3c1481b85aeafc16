package textutil;

/**
 * Joins two strings, or a class name and a string, in the given builder.
 */
public final class StringConcat {

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String joinClassName(Class<?> cls, StringBuilder builder, String text) {
        return builder.append(cls.getName()).append(text).toString();
    }

    private StringConcat() {
    }
}
