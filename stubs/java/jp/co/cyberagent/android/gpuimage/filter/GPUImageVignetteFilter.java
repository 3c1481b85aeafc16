// Stand-in for GPUImage's GPUImageVignetteFilter (not run here, see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageVignetteFilter extends GPUImageFilter {
}
