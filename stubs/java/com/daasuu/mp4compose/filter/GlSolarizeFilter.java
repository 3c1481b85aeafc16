// Replacement for Mp4Composer's solarize filter (threshold 0.5) (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlSolarizeFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return lutrgb("if(gt(val\\,127)\\,255-val\\,val)");
    }
}
