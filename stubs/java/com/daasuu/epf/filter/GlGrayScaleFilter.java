// Stand-in for ExoPlayerFilter's GlGrayScaleFilter (not run here, see GlFilter).
package com.daasuu.epf.filter;

public class GlGrayScaleFilter extends GlFilter {
}
