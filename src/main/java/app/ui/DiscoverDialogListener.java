/*
 * Dialog button handler that closes the dialog and starts the fragment's live stream with a flag
 * chosen by kind: 0 cancels the dialog and passes true, and any other value dismisses it and
 * passes false.
 */
package app.ui;

import android.content.DialogInterface;

import com.rendarix.janu_status.fragments.DiscoverFragment;

public final class DiscoverDialogListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final DiscoverFragment fragment;

  public DiscoverDialogListener(DiscoverFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {
      case 0:
        dialog.cancel();
        fragment.startLiveStream(true);
        break;
      default:
        dialog.dismiss();
        fragment.startLiveStream(false);
        break;
    }
  }
}
