// Replacement for Mp4Composer's grayscale filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlGrayScaleFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return "colorchannelmixer=.2125:.7154:.0721:0:.2125:.7154:.0721:0:.2125:.7154:.0721";
    }
}
