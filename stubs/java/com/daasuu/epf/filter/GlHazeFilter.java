// Stand-in for ExoPlayerFilter's GlHazeFilter (not run here, see GlFilter).
package com.daasuu.epf.filter;

public class GlHazeFilter extends GlFilter {
    public float value;
}
