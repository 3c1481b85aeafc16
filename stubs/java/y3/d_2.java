// Stand-in for ExoPlayerFilter's GlHazeFilter (not run here, see com.daasuu.epf.filter.GlFilter): j = the value.
package y3;

public class d_2 extends com.daasuu.epf.filter.GlFilter {
    public float j;
}
