// Stand-in for GPUImage's sepia (kind 0) / monochrome (kind 1) filters, which the build merged into one
// class (not run here, see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

public class SepiaMonochromeFilter extends GPUImageFilter {
    public final int kind;

    public SepiaMonochromeFilter(int kind) {
        this.kind = kind;
    }
}
