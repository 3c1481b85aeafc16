// Stand-in for a Firebase Auth internal (not served) under the made-up name the recovered phone login uses.
package authbackend;

public final class RequestDefaults {
    public static final RequestDefaults DEFAULT = new RequestDefaults();
}
