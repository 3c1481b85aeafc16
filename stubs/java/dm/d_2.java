// Stand-in for GPUImage's PixelBuffer (an off-screen OpenGL surface, not run here), under the machine-made
// name the recovered filter previews use: a = its renderer, b and c = its size, d = the picture read back,
// e, f, h, i, j = the EGL objects (an EGL that does nothing), k = the GL (none), l = the thread that made it.
package dm;

import android.graphics.Bitmap;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public final class d_2 {
    public jp.co.cyberagent.android.gpuimage.b_2 a;
    public final int b;
    public final int c;
    public Bitmap d;
    public final EGL10 e;
    public final EGLDisplay f = null;
    public final EGLConfig h = null;
    public final EGLContext i = null;
    public final EGLSurface j = null;
    public final GL10 k = null;
    public final String l;

    public d_2(int width, int height) {
        this.b = width;
        this.c = height;
        this.l = Thread.currentThread().getName();
        this.e = (EGL10) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? 0x3000 /* EGL_SUCCESS */ : null);
    }
}
