// Stand-in for GPUImage's GPUImagePosterizeFilter (not run here, see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImagePosterizeFilter extends GPUImageFilter {
}
