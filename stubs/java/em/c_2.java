// Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android:gpuimage renders with OpenGL, not run
// here), under the machine-made name the recovered filter previews use: g = sets a float parameter,
// a = releases the filter. Nothing is drawn.
package em;

public class c_2 {
    public void g(int location, float value) {
    }

    public void a() {
    }
}
