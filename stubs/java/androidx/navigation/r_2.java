// Stand-in for a string-building helper that the build outlined into this class (not a library
// class): a class name and a text, appended to the builder given.
package androidx.navigation;

public final class r_2 {
    public static String a(Class<?> cls, StringBuilder builder, String text) {
        return builder.append(cls.getName()).append(text).toString();
    }
}
