// Replacement for Mp4Composer's gamma filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlGammaFilter extends GlFilter {
    private float gamma = 1.2F;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    /**
     * Gamma is raised per channel through ffmpeg's lutrgb here, not in a GL shader.
     */
    @Override
    protected String ffmpegFilter() {
        return lutrgb("255*pow(val/255\\," + gamma + ")");
    }
}
