package app.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.munon.turboimageview.TurboImageView;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.fragments.PlayerFragment;

/**
 * mode is fixed by the constructor used: 0 forwards touches to a TurboImageView, 1 to a
 * GestureDetector.
 */
public final class RecorderTouchListener implements View.OnTouchListener {
  public final int mode;
  public final Object target;

  public RecorderTouchListener(TurboImageView turboImageView) {
    this.mode = 0;
    this.target = turboImageView;
  }


  public RecorderTouchListener(GestureDetector gestureDetector) {
    this.mode = 1;
    this.target = gestureDetector;
  }


  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    switch (mode) {
      case 0: {
        TurboImageView turboView = (TurboImageView) target;
        int i = RecorderActivity.REQUEST_CODE;
        // The target's result is returned, so the touch counts as consumed whenever the target
        // handles it.
        return turboView.dispatchTouchEvent(motionEvent);
      }
      default: {
        GestureDetector gestureDetector = (GestureDetector) target;
        int i2 = PlayerFragment.PAGE_SIZE;
        return gestureDetector.onTouchEvent(motionEvent);
      }
    }
  }
}
