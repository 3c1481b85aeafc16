// Stand-in for GPUImage's GPUImageColorInvertFilter (not run here, see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
