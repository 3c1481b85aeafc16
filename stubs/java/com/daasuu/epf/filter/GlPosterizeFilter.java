// Stand-in for ExoPlayerFilter's GlPosterizeFilter (not run here, see GlFilter).
package com.daasuu.epf.filter;

public class GlPosterizeFilter extends GlFilter {
}
