// Stand-in for ExoPlayerFilter's EPlayerView (com.daasuu.epf draws a video through OpenGL; not served, not
// run here): an ExoPlayer view that keeps the chosen filter but draws the video as it is.
package com.daasuu.epf;

import android.content.Context;
import android.util.AttributeSet;

import com.daasuu.epf.filter.GlFilter;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

public class EPlayerView extends PlayerView {
    private GlFilter filter;

    public EPlayerView(Context context) {
        super(context);
    }

    public EPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EPlayerView setSimpleExoPlayer(SimpleExoPlayer player) {
        setPlayer(player);
        return this;
    }

    public void setGlFilter(GlFilter filter) {
        this.filter = filter;
    }
}
