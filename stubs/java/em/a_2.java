// Stand-in for GPUImage's brightness / exposure / gamma / solarize filters (kind 0-3), which the build merged
// into one class (not run here, see em.c_2): j = the parameter's location, k = its value.
package em;

public class a_2 extends c_2 {
    public final int kind;
    public int j;
    public float k;

    public a_2(int kind) {
        this.kind = kind;
    }
}
