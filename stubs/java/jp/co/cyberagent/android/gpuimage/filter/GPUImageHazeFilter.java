// Stand-in for GPUImage's GPUImageHazeFilter (not run here, see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHazeFilter extends GPUImageFilter {
    public float value;
    public int valueLocation;
}
