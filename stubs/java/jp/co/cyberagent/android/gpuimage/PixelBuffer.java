// Stand-in for GPUImage's PixelBuffer (an off-screen OpenGL surface, not run here): the EGL objects
// come from an EGL that does nothing (no display, config, context or surface is made, so each is null,
// and null stands for "none" too), the GL is none, threadOwner is the thread that made it.
// It loads no GL implementation class.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public final class PixelBuffer {
    public GPUImageRenderer renderer;
    public final int width;
    public final int height;
    public Bitmap bitmap;
    public final EGL10 egl10 = new NoEgl();
    public final EGLDisplay eglDisplay = null;
    public final EGLConfig eglConfig = null;
    public final EGLContext eglContext = null;
    public final EGLSurface eglSurface = null;
    public final GL10 gl10 = null;
    public final String threadOwner;

    /**
     * Unlike the library's constructor, which makes a display, config, context and pbuffer surface
     * of this size and makes them current on this thread, this only records the size and thread
     * name, so nothing made afterwards can draw.
     */
    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.threadOwner = Thread.currentThread().getName();
    }

    /** An EGL with nothing behind it: each call succeeds and makes nothing. */
    static final class NoEgl implements EGL10 {
        /**
         * Returns true without writing into configs or count, so a caller reading count[0] gets
         * whatever the array already held.
         */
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

        /**
         * Always reports success, even though every object above was returned as null.
         */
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
