/*
 * Click handler for a message row in the messages list, with the branch fixed by kind at
 * construction. It reaches the messages fragment through the adapter, then either shows a
 * confirmation dialog or opens the sender's profile through MainActivity.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.listeners.DialogCancelListener;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Message;
import com.rendarix.janu_status.fragments.MessagesFragment;

/**
 * kind 0 asks before deleting the message. Any other value opens the sender's profile.
 */
public final class MessageClickListener implements View.OnClickListener {
  public final int kind;
  public final MessagesFragment.MessagesAdapter adapter;
  public final Message message;

  public MessageClickListener(MessagesFragment.MessagesAdapter adapter, Message message, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.message = message;
  }

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        MessagesFragment fragment = adapter.fragment;
        com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext());
        builder.setMessage(R.string.confirmation_delete_message);
        // Nothing is deleted on click; only the positive button passes the whole message to
        // MessageDeleteListener. Unlike comment deletion, this branch makes no login check.
        builder.setNegativeButton(R.string.cancel_button, DialogCancelListener.INSTANCE)
            .setPositiveButton(R.string.yes_button, new MessageDeleteListener(fragment, message)).show();
        break;
      }
      default: {
        Fragment fragment = adapter.fragment;
        int id = message.user.id;
        ((MainActivity) fragment.requireActivity()).showProfile(id);
        break;
      }
    }
  }
}
