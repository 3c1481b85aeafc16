// Stand-in for a CameraView internal (the camera is a device: no library runs it here); only the members
// the recovered app/camera/preview and app/ui2 copies call.
package app.camera.preview;

import android.content.Context;
import android.view.ViewGroup;

public abstract class TextureViewPreview extends PreviewImpl {
    public TextureViewPreview(Context context, ViewGroup parent) {
        super(context, parent);
    }
}
