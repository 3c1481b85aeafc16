// Stand-in for GPUImage's GPUImageRenderer (OpenGL, not run here), under the machine-made name the recovered
// filter previews use: P and Q = flips, O = rotation, R = scale type, b = recomputes the scaling,
// d = queues work for the next frame, e = sets the picture. It draws nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class b_2 implements GLSurfaceView.Renderer {
    public em.c_2 filter;
    public boolean P;
    public boolean Q;
    public fm.b_2 O = fm.b_2.NORMAL;
    public a_2.ScaleType R = a_2.ScaleType.CENTER_CROP;
    Bitmap image;
    private final Queue<Runnable> runOnDraw = new LinkedList<>();

    public b_2(em.c_2 filter) {
        this.filter = filter;
    }

    public void b() {
    }

    public void d(Runnable runnable) {
        synchronized (runOnDraw) {
            runOnDraw.add(runnable);
        }
    }

    public void e(Bitmap bitmap, boolean recycle) {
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
        while (true) {
            Runnable next;
            synchronized (runOnDraw) {
                next = runOnDraw.poll();
            }
            if (next == null) {
                return;
            }
            next.run();
        }
    }
}
