// Stand-in for GPUImage's pixelation (kind 0) / sharpen (kind 1) filters, which the build merged into one
// class (not run here, see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

public class PixelationSharpenFilter extends GPUImageFilter {
    public final int kind;
    public int sharpnessLocation;
    public int pixelLocation;
    public float value;

    public PixelationSharpenFilter(int kind) {
        this.kind = kind;
    }
}
