// Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android:gpuimage renders with OpenGL, not run
// here). Nothing is drawn.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    public void setFloat(int location, float value) {
    }

    public void destroy() {
    }
}
