package app.navigation.actions;

/**
 * The directions of the main navigation graph (res/xml/navigation_main.xml). Its global actions
 * are the Show*Action classes beside it, which take an instance of this class as a last argument
 * that they never read; callers pass null.
 */
public final class MainNavDirections {
    private MainNavDirections() {
    }
}
