// Replacement for Mp4Composer's exposure filter (see ../composer/Mp4Composer.java).
package com.daasuu.mp4compose.filter;

public class GlExposureFilter extends GlFilter {
    @Override
    protected String ffmpegFilter() {
        return "exposure=exposure=1";
    }
}
