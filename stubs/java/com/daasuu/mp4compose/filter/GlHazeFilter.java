// Replacement for Mp4Composer's haze filter (distance 0.2) (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlHazeFilter extends GlFilter {
    private float slope;

    public void setSlope(float slope) {
        this.slope = slope;
    }

    @Override
    protected String ffmpegFilter() {
        return "format=gbrp,geq=" + haze("r") + ":" + haze("g") + ":" + haze("b");
    }

    /** As the GL shader: c' = (c - d) / (1 - d), with d = 0.2 + slope * y. */
    private String haze(String channel) {
        String d = "(0.2+(" + slope + ")*Y/H)";
        return channel + "='clip((" + channel + "(X\\,Y)-255*" + d + ")/(1-" + d + ")\\,0\\,255)'";
    }
}
