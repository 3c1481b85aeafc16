/*
 * Click handler for the discover screen's entries. For news and search it uses MainActivity's
 * navigation controller, and for live streams it builds a dialog. The dialog's buttons pass the
 * final choice to DiscoverDialogListener, which calls back into the same DiscoverFragment.
 */
package app.ui;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;

import app.listeners.DismissCancelListener;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.fragments.DiscoverFragment;

/**
 * kind 0 opens news, 1 opens search, and any other value shows the live-stream privacy dialog.
 */
public final class DiscoverClickListener implements View.OnClickListener {
  public final int kind;
  public final DiscoverFragment fragment;

  public DiscoverClickListener(DiscoverFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        // Both navigation branches need the fragment's activity to be a MainActivity;
        // requireActivity throws when the fragment is not attached.
        Fragment fragment = this.fragment;
        ((MainActivity) fragment.requireActivity()).getNavController()
            .navigate(new ActionOnlyNavDirections(R.id.action_show_news));
        break;
      }
      case 1: {
        Fragment fragment = this.fragment;
        MainActivity activity = (MainActivity) fragment.requireActivity();
        ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.action_show_search);
        activity.getNavController().navigate(directions);
        break;
      }
      default: {
        DiscoverFragment fragment = this.fragment;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
        builder.setTitle(R.string.live_stream_privacy_title);
        builder.setMessage(R.string.live_stream_privacy_message);
        // The neutral button uses the shared DismissCancelListener and does not reach
        // startLiveStream here.
        DismissCancelListener neutralListener = DismissCancelListener.INSTANCE;
        builder.setNeutralButton(R.string.live_stream_privacy_neutral, neutralListener);
        // The negative button maps to DiscoverDialogListener kind 0, which calls
        // startLiveStream(true); the positive button maps to kind 1, which calls
        // startLiveStream(false).
        builder.setNegativeButton(R.string.live_stream_privacy_negative, new DiscoverDialogListener(fragment, 0))
            .setPositiveButton(R.string.live_stream_privacy_positive, new DiscoverDialogListener(fragment, 1)).show();
        break;
      }
    }
  }
}
