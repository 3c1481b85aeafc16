// Stand-in for GPUImage's GPUImage (OpenGL, not run here).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    public final GPUImageRenderer renderer;
    public GPUImageFilter filter;
    public Bitmap currentBitmap;
    public ScaleType scaleType = ScaleType.CENTER_CROP;

    /**
     * Unlike GPUImage, which throws when OpenGL ES 2.0 is missing, this never checks.
     */
    public GPUImage(Context context) {
        filter = new GPUImageFilter();
        renderer = new GPUImageRenderer(filter);
    }
}
