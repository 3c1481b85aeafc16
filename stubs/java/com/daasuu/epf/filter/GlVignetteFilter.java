// Stand-in for ExoPlayerFilter's GlVignetteFilter (not run here, see GlFilter).
package com.daasuu.epf.filter;

public class GlVignetteFilter extends GlFilter {
}
