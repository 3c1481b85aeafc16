// Stand-in for GPUImage's native helper (not run here): leaves the bitmap as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public final class GPUImageNativeLibrary {
    public static void adjustBitmap(Bitmap bitmap) {
    }
}
