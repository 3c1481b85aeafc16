/*
 * Reads the display density through j_2.d().m().f().
 */
package app.view.bridge;

public final class DisplayUtils {
    public static float getDensity() {
        return com.adcolony.sdk.j_2.d().m().f();
    }
}
