// Replacement for Mp4Composer's sharpen filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlSharpenFilter extends GlFilter {
    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    /**
     * Sharpness becomes the luma amount of ffmpeg's 3x3 unsharp here, not a GL shader.
     */
    @Override
    protected String ffmpegFilter() {
        return "unsharp=3:3:" + sharpness;
    }
}
