// Stand-in for ExoPlayer's Log (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package util;

public final class LogUtil {
    public static void error(String message, Throwable error) {
        android.util.Log.e("ExoPlayer", message, error);
    }
}
