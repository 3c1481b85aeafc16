// Stand-in for ExoPlayerFilter's brightness / exposure / gamma / monochrome / solarize filters (kind 0-4),
// which the build merged into one class (not run here, see com.daasuu.epf.filter.GlFilter): j = the value.
package y3;

public class a_2 extends com.daasuu.epf.filter.GlFilter {
    public final int kind;
    public float j;

    public a_2(int kind) {
        this.kind = kind;
    }
}
