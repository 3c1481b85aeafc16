/*
 * Adapts TextureView surface texture events to a TextureViewPreview. Availability, size changes
 * and destruction are forwarded directly, and per-frame updates are ignored.
 */
package app.camera.preview;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class TextureViewCallback implements TextureView.SurfaceTextureListener {

  public final TextureViewPreview preview;

  public TextureViewCallback(TextureViewPreview preview) {
    this.preview = preview;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    preview.onSurfaceAvailable(width, height);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    preview.onSurfaceResized(width, height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    preview.onSurfaceDestroyed();
    // Returning true tells TextureView it may release the SurfaceTexture itself, so the preview
    // must not render into it after onSurfaceDestroyed.
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

}
