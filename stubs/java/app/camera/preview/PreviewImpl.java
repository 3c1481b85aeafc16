// Stand-in for a CameraView internal (the camera is a device: no library runs it here); only the members
// the recovered app/camera/preview and app/ui2 copies call.
package app.camera.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class PreviewImpl {
    public View view;

    public PreviewImpl(Context context, ViewGroup parent) {
    }

    public abstract Object getSurfaceHolder();

    public abstract Class<?> getSurfaceClass();

    public abstract View getContainerView();

    public abstract View createView(Context context, ViewGroup parent);

    public void onSurfaceAvailable(int width, int height) {
    }

    public void onSurfaceResized(int width, int height) {
    }

    public void onSurfaceDestroyed() {
    }
}
