/*
 * Callback contract a camera preview uses to report a taken picture, a preview frame with
 * orientation and size, and device orientation changes.
 */
package app.camera.preview;

import android.graphics.SurfaceTexture;

import app.camera.picture.Picture;

public interface PreviewListener {
  void onPictureTaken(Picture image);

  void onPreviewFrame(SurfaceTexture result, int orientation, float width, float height);

  void onOrientationChanged(int deviceOrientation);
}
