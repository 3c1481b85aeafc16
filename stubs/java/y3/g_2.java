// Stand-in for ExoPlayerFilter's pixelation (kind 0) / sharpen (kind 1) filters, which the build merged
// into one class (not run here, see com.daasuu.epf.filter.GlFilter): j = the pixel size, l = the sharpness.
package y3;

public class g_2 extends com.daasuu.epf.filter.GlFilter {
    public final int kind;
    public float j;
    public float l;

    public g_2(int kind) {
        this.kind = kind;
    }
}
