// Stand-in for ExoPlayer's Util (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package util;

public final class Platform {
    public static final int API_LEVEL = android.os.Build.VERSION.SDK_INT;
}
