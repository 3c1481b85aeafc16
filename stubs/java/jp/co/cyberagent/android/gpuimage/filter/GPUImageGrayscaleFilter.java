// Stand-in for GPUImage's GPUImageGrayscaleFilter (not run here, see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
