// Stand-in for ExoPlayerFilter's GlSepiaFilter (not run here, see com.daasuu.epf.filter.GlFilter), under the
// machine-made name the recovered filter code uses.
package y3;

public class h_2 extends com.daasuu.epf.filter.GlFilter {
}
