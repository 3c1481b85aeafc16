// Stand-in for ExoPlayerFilter's brightness / exposure / gamma / monochrome / solarize filters (kind 0-4),
// which the build merged into one class (not run here, see GlFilter).
package com.daasuu.epf.filter;

public class ToneFilter extends GlFilter {
    public final int kind;
    public float value;

    public ToneFilter(int kind) {
        this.kind = kind;
    }
}
