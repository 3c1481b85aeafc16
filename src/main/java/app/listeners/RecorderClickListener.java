/*
 * Record-button handler for RecorderActivity that toggles recording. If the recorder is already
 * recording, it stops. Otherwise it hides the recycler and the segmented group, clears all
 * selection on the TurboImageView, and starts recording.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.munon.turboimageview.TurboImageView;
import com.rendarix.janu_status.activities.RecorderActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class RecorderClickListener implements View.OnClickListener {
  public final RecorderActivity activity;
  public final RecyclerView recycler;
  public final SegmentedGroup segmentedGroup;
  public final TurboImageView turboImageView;

  public RecorderClickListener(RecorderActivity activity, RecyclerView recyclerView,
                               SegmentedGroup segmentedGroup, TurboImageView turboImageView) {
    this.activity = activity;
    this.recycler = recyclerView;
    this.segmentedGroup = segmentedGroup;
    this.turboImageView = turboImageView;
  }

  @Override
  public final void onClick(View view) {
    RecorderActivity recorderActivity = this.activity;
    ViewGroup viewGroup = this.recycler;
    RadioGroup radioGroup = this.segmentedGroup;
    TurboImageView turboImageView = this.turboImageView;
    // The recorder's own state chooses the branch, so repeated taps alternate between start and
    // stop with no flag kept here.
    if (recorderActivity.recorder.isRecording()) {
      recorderActivity.stopRecording();
    } else {
      // These controls are hidden before startRecording is called; the stop branch leaves their
      // visibility unchanged.
      viewGroup.setVisibility(View.GONE);
      radioGroup.setVisibility(View.GONE);
      turboImageView.deselectAll();
      recorderActivity.startRecording();
    }
  }
}
