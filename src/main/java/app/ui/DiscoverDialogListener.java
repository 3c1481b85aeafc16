package app.ui;

import android.content.DialogInterface;

import com.rendarix.janu_status.fragments.DiscoverFragment;

public final class DiscoverDialogListener implements DialogInterface.OnClickListener {
  public final int fieldId;
  public final DiscoverFragment fragment;

  public DiscoverDialogListener(DiscoverFragment discoverFragment, int i) {
    fieldId = i;
    this.fragment = discoverFragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // 0 is the negative button: it cancels the dialog and starts with true. Any other value
    // dismisses it and starts with false.
    switch (fieldId) {
      case 0:
        dialogInterface.cancel();
        fragment.startLiveStream(true);
        break;
      default:
        dialogInterface.dismiss();
        fragment.startLiveStream(false);
        break;
    }
  }
}
