// Stand-in for GPUImage's brightness / exposure / gamma / solarize filters (kind 0-3), which the build merged
// into one class (not run here, see GPUImageFilter).
package jp.co.cyberagent.android.gpuimage.filter;

public class ToneFilter extends GPUImageFilter {
    public final int kind;
    public int valueLocation;
    public float value;

    public ToneFilter(int kind) {
        this.kind = kind;
    }
}
