// Stand-in for AwesomeQRCode's RenderResult (not served).
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;

/**
 * Carries a render's output: its bitmap, GIF path and type.
 */
public final class RenderResult {
    public enum OutputType {
        Still, GIF
    }

    public final Bitmap bitmap;
    public final String gifPath;
    public final OutputType type;

    public RenderResult(Bitmap bitmap, String gifPath, OutputType type) {
        this.bitmap = bitmap;
        this.gifPath = gifPath;
        this.type = type;
    }
}
