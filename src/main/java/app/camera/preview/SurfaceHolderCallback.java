/*
 * Forwards SurfaceHolder lifecycle events to a SurfaceViewPreview. The first surfaceChanged after
 * the surface appears becomes an availability event, and later ones become resize events.
 */
package app.camera.preview;

import android.view.SurfaceHolder;

public class SurfaceHolderCallback implements SurfaceHolder.Callback {

  public final SurfaceViewPreview preview;

  public SurfaceHolderCallback(SurfaceViewPreview preview) {
    this.preview = preview;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Do nothing
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    SurfaceViewPreview.LOG.log(1, "callback:", "surfaceChanged", "w:", width, "h:", height, "dispatched:", preview.sizeDispatched);
    // surfaceCreated carries no size, so the preview's sizeDispatched flag treats the first size
    // report as the surface becoming available.
    if (!preview.sizeDispatched) {
      preview.onSurfaceAvailable(width, height);
      preview.sizeDispatched = true;
    }
    else {
      preview.onSurfaceResized(width, height);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    SurfaceViewPreview.LOG.log(1, "callback:", "surfaceDestroyed");
    preview.onSurfaceDestroyed();
    // Clearing the flag makes the first surfaceChanged after the surface is recreated report
    // availability again rather than a resize.
    preview.sizeDispatched = false;
  }

}
