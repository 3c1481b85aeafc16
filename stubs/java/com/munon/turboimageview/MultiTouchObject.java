// Stand-in for TurboImageView's MultiTouchObject (not served): one picture on the canvas.
package com.munon.turboimageview;

import android.graphics.Bitmap;

public class MultiTouchObject {
    public final Bitmap bitmap;
    public float x;
    public float y;
    public boolean isSelected;

    public MultiTouchObject(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public boolean contains(float px, float py) {
        return px >= x && py >= y && px <= x + bitmap.getWidth() && py <= y + bitmap.getHeight();
    }
}
