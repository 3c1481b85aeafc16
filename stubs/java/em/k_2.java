// Stand-in for GPUImage's sepia (kind 0) / monochrome (kind 1) filters, which the build merged into one
// class (not run here, see em.c_2).
package em;

public class k_2 extends c_2 {
    public final int kind;

    public k_2(int kind) {
        this.kind = kind;
    }
}
