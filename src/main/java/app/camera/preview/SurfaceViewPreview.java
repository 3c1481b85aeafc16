/*
 * Preview backed by a SurfaceView. createView inflates a layout, inserts it beneath the parent's
 * existing children, and registers a SurfaceHolderCallback that reports surface lifecycle back to
 * this object. The SurfaceHolder, not the view, is exposed as the surface object, and the inflated
 * root is exposed as the container.
 */
package app.camera.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import app.logging.Logger;

import com.rendarix.janu_status.R;

public class SurfaceViewPreview extends PreviewImpl {

  public static final Logger LOG = new Logger(SurfaceViewPreview.class.getSimpleName());
  public View container;
  /**
   * Set and cleared only by SurfaceHolderCallback; it is true once a size has been reported for
   * the current surface.
   */
  public boolean sizeDispatched;

  public SurfaceViewPreview(Context context, ViewGroup parent) {
    super(context, parent);
  }

  @Override
  public Object getSurfaceHolder() {
    return ((SurfaceView) view).getHolder();
  }

  @Override
  public Class<SurfaceHolder> getSurfaceClass() {
    return SurfaceHolder.class;
  }

  @Override
  public View getContainerView() {
    return container;
  }


  @Override
  public View createView(Context context, ViewGroup parent) {
    View root = LayoutInflater.from(context).inflate(R.layout.cameraview_surface_view, parent, false);
    // The layout is inflated without attaching and then added at index 0, so it sits before the
    // parent's other children and draws beneath them.
    parent.addView(root, 0);
    SurfaceView surface = root.findViewById(R.id.surface_view);
    SurfaceHolder holder = surface.getHolder();
    //noinspection deprecation
    holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    holder.addCallback(new SurfaceHolderCallback(this));
    // container is assigned only here, so getContainerView returns null until createView has run.
    container = root;
    return surface;
  }


}
