// Stand-in for ExoPlayerFilter's GlInvertFilter (not run here, see GlFilter).
package com.daasuu.epf.filter;

public class GlInvertFilter extends GlFilter {
}
