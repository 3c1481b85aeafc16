// Stand-in for GPUImage's GPUImage (OpenGL, not run here), under the machine-made name the recovered filter
// previews use: a = its renderer, b = the filter, c = the picture, d = the scale type.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class a_2 {
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    public final b_2 a;
    public em.c_2 b;
    public Bitmap c;
    public ScaleType d = ScaleType.CENTER_CROP;

    public a_2(Context context) {
        b = new em.c_2();
        a = new b_2(b);
    }
}
