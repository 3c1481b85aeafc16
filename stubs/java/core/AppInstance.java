// Stand-in for Firebase's FirebaseApp (not served) under the made-up name the recovered phone login uses.
package core;

public final class AppInstance {
    private static final AppInstance DEFAULT = new AppInstance();

    public static AppInstance getDefault() {
        return DEFAULT;
    }
}
