// Stand-in for ExoPlayerFilter's pixelation (kind 0) / sharpen (kind 1) filters, which the build merged
// into one class (not run here, see GlFilter).
package com.daasuu.epf.filter;

public class PixelationSharpenFilter extends GlFilter {
    public final int kind;
    public float pixel;
    public float sharpness;

    public PixelationSharpenFilter(int kind) {
        this.kind = kind;
    }
}
