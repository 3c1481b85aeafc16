// Stand-in for GPUImage's pixelation (kind 0) / sharpen (kind 1) filters, which the build merged into one
// class (not run here, see em.c_2): l = the value, j and m = the parameters' locations.
package em;

public class i_2 extends c_2 {
    public final int kind;
    public int j;
    public int m;
    public float l;

    public i_2(int kind) {
        this.kind = kind;
    }
}
