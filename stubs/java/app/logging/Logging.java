// Stand-in for datatransport's Logging (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package app.logging;

public final class Logging {
    public static void debug(String tag, String format, Object argument) {
    }

    public static void trace(String tag) {
    }
}
