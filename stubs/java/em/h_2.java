// Stand-in for GPUImage's GPUImageHazeFilter (not run here, see em.c_2): k = the value, l = its location.
package em;

public class h_2 extends c_2 {
    public float k;
    public int l;
}
