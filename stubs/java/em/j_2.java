// Stand-in for GPUImage's GPUImagePosterizeFilter (not run here, see em.c_2), under the machine-made name the recovered
// filter previews use.
package em;

public class j_2 extends c_2 {
}
