// Replacement for Mp4Composer's sepia filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlSepiaFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131";
    }
}
