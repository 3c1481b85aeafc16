// Stand-in for ExoPlayerFilter's GlFilter (com.daasuu.epf draws with OpenGL; not served, not run here):
// a filter over a playing video. Nothing is drawn.
package com.daasuu.epf.filter;

public class GlFilter {
}
