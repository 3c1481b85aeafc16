// Stand-in for TurboImageView's MultiTouchObject (not served), under the machine-made name the recovered
// code uses: one picture on the canvas; S = whether it is selected.
package xh;

import android.graphics.Bitmap;

public class c_2 {
    public final Bitmap bitmap;
    public float x;
    public float y;
    public boolean S;

    public c_2(Bitmap bitmap, float x, float y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public boolean contains(float px, float py) {
        return px >= x && py >= y && px <= x + bitmap.getWidth() && py <= y + bitmap.getHeight();
    }
}
