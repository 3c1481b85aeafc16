// Stand-in for ExoPlayer's VideoSize (a library internal); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package video;

public final class VideoDimensions {
    public int width;
    public int height;
    public int rotationDegrees;
    public float pixelRatio = 1f;
}
