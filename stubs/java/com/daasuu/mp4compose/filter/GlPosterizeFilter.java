// Replacement for Mp4Composer's posterize filter (10 levels) (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlPosterizeFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return lutrgb("floor(val/255*10+0.5)/10*255");
    }
}
