package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;

import app.listeners.DismissCancelListener;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.fragments.DiscoverFragment;

/**
 * fieldId 0 opens news, 1 opens search, and any other value shows the live-stream privacy dialog.
 */
public final class DiscoverClickListener implements View.OnClickListener {
  public final int fieldId;
  public final DiscoverFragment fragment;

  public DiscoverClickListener(DiscoverFragment discoverFragment, int i) {
    fieldId = i;
    this.fragment = discoverFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (fieldId) {
      case 0: {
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
        // Built on the activity, not the fragment, and the title and neutral button are set
        // directly on AlertParams.
        jd.b_2 builder = new jd.b_2(fragment.requireActivity());
        AlertController.AlertParams params = builder.a;
        params.mTitle = params.mContext.getText(R.string.live_stream_privacy_title);
        builder.f(R.string.live_stream_privacy_message);
        DismissCancelListener neutralListener = DismissCancelListener.INSTANCE;
        AlertController.AlertParams neutralParams = builder.a;
        neutralParams.mNeutralButtonText = neutralParams.mContext.getText(R.string.live_stream_privacy_neutral);
        // The neutral button uses DismissCancelListener and does not start the stream.
        builder.a.mNeutralButtonListener = neutralListener;
        // The negative button passes 0 and the positive passes 1. DiscoverDialogListener turns
        // these into true and false for startLiveStream.
        builder.g(R.string.live_stream_privacy_negative, new DiscoverDialogListener(fragment, 0))
            .h(R.string.live_stream_privacy_positive, new DiscoverDialogListener(fragment, 1)).e();
        break;
      }
    }
  }
}
