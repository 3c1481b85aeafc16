// Stand-in for ExoPlayerFilter's GlPosterizeFilter (not run here, see com.daasuu.epf.filter.GlFilter), under the
// machine-made name the recovered filter code uses.
package x3;

public class g_2 extends com.daasuu.epf.filter.GlFilter {
}
