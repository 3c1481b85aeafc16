// Stand-in for GPUImage's PixelBuffer (an off-screen OpenGL surface, not run here), under the machine-made
// name the recovered filter previews use: a = its renderer, b and c = its size, d = the picture read back,
// e, f, h, i, j = the EGL objects (an EGL that does nothing: no display, config, context or surface is
// made, so each is null, and null stands for "none" too), k = the GL (none), l = the thread that made it.
// It loads no GL implementation class.
package dm;

import android.graphics.Bitmap;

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
    public final EGL10 e = new NoEgl();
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
    }

    /** An EGL with nothing behind it: each call succeeds and makes nothing. */
    static final class NoEgl implements EGL10 {
        public boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
            return true;
        }

        public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
            return true;
        }

        public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shared, int[] attributes) {
            return null;
        }

        public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attributes) {
            return null;
        }

        public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attributes) {
            return null;
        }

        public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attributes) {
            return null;
        }

        public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
            return true;
        }

        public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
            return true;
        }

        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            return true;
        }

        public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
            return true;
        }

        public EGLContext eglGetCurrentContext() {
            return null;
        }

        public EGLDisplay eglGetCurrentDisplay() {
            return null;
        }

        public EGLSurface eglGetCurrentSurface(int readDraw) {
            return null;
        }

        public EGLDisplay eglGetDisplay(Object nativeDisplay) {
            return null;
        }

        public int eglGetError() {
            return EGL_SUCCESS;
        }

        public boolean eglInitialize(EGLDisplay display, int[] version) {
            return true;
        }

        public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
            return true;
        }

        public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
            return true;
        }

        public String eglQueryString(EGLDisplay display, int name) {
            return null;
        }

        public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
            return true;
        }

        public boolean eglReleaseThread() {
            return true;
        }

        public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            return true;
        }

        public boolean eglTerminate(EGLDisplay display) {
            return true;
        }

        public boolean eglWaitGL() {
            return true;
        }

        public boolean eglWaitNative(int engine, Object bindTarget) {
            return true;
        }
    }
}
