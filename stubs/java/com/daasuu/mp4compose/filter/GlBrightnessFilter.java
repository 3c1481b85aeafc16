// Replacement for Mp4Composer's brightness filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlBrightnessFilter extends GlFilter {
    private float brightness;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /**
     * Brightness goes to ffmpeg's eq filter here, not to a GL shader as in Mp4Composer.
     */
    @Override
    protected String ffmpegFilter() {
        return "eq=brightness=" + brightness;
    }
}
