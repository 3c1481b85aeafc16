// Replacement for Mp4Composer's watermark filter (see ../composer/Mp4Composer.java): the bitmap,
// at its own size, over a corner of the video.
package com.daasuu.mp4compose.filter;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class GlWatermarkFilter extends GlFilter {
    private final Bitmap bitmap;
    private final Position position;
    private File image;

    public GlWatermarkFilter(Bitmap bitmap, Position position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    /** Writes the bitmap to a PNG file that ffmpeg reads as the second input. */
    @Override
    public List<String> ffmpegInputs() throws IOException {
        image = File.createTempFile("watermark", ".png");
        try (OutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Arrays.asList("-i", image.getAbsolutePath());
    }

    @Override
    public String ffmpegGraph(String in, String out) {
        boolean right = position == Position.RIGHT_TOP || position == Position.RIGHT_BOTTOM;
        boolean bottom = position == Position.LEFT_BOTTOM || position == Position.RIGHT_BOTTOM;
        return in + "[1:v]overlay=x=" + (right ? "main_w-overlay_w" : "0")
                + ":y=" + (bottom ? "main_h-overlay_h" : "0") + out;
    }

    @Override
    public void release() {
        if (image != null) {
            image.delete();
        }
    }

    public enum Position {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }
}
