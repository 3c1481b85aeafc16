// Stand-in for ExoPlayerFilter's GlSepiaFilter (not run here, see GlFilter).
package com.daasuu.epf.filter;

public class GlSepiaFilter extends GlFilter {
}
