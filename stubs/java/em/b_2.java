// Stand-in for GPUImage's GPUImageColorInvertFilter (not run here, see em.c_2), under the machine-made name the recovered
// filter previews use.
package em;

public class b_2 extends c_2 {
}
