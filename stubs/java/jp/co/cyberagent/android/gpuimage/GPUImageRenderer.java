// Stand-in for GPUImage's GPUImageRenderer (OpenGL, not run here): runOnDraw queues work for the next
// frame. It draws nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class GPUImageRenderer implements GLSurfaceView.Renderer {
    public GPUImageFilter filter;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Rotation rotation = Rotation.NORMAL;
    public GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_CROP;
    Bitmap image;
    private final Queue<Runnable> drawQueue = new LinkedList<>();

    public GPUImageRenderer(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void adjustImageScaling() {
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (drawQueue) {
            drawQueue.add(runnable);
        }
    }

    /**
     * Stores the bitmap at once and ignores recycle; the library's renderer instead queues a
     * texture upload for the next frame and recycles the bitmap when asked.
     */
    public void setImageBitmap(Bitmap bitmap, boolean recycle) {
        image = bitmap;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Only drains the queue; the library's renderer also clears and draws the filter each
        // frame.
        while (true) {
            Runnable next;
            synchronized (drawQueue) {
                next = drawQueue.poll();
            }
            if (next == null) {
                return;
            }
            next.run();
        }
    }
}
