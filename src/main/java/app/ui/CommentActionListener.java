/*
 * Click handler for the actions on one comment row, using one class for profile, reply and delete
 * and choosing the branch from kind when the click arrives. It reaches the comments fragment
 * through the adapter, which supplies the activity, the view model's login state and the composer
 * view. Reply and delete need a logged-in user and otherwise show a login-required toast, while
 * opening a profile needs no login.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Comment;
import com.rendarix.janu_status.fragments.CommentsFragment;

/**
 * kind 0 opens the author's profile. 1 starts a reply mention. Any other value deletes the
 * comment.
 */
public final class CommentActionListener implements View.OnClickListener {
  public final int kind;
  public final CommentsFragment.CommentAdapter adapter;
  public final Comment comment;

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        Fragment fragment = adapter.fragment;
        int id = comment.user.id;
        ((MainActivity) fragment.requireActivity()).showProfile(id);
        break;
      }
      case 1: {
        if (adapter.fragment.mainViewModel.isLoggedIn()) {
          Fragment fragment = adapter.fragment;
          // The mention gets a trailing space; for username "ana" the text is "@ana " and the
          // cursor goes to position 5, after the space.
          String mention = "@" + comment.user.username + " ";
          EditText input = fragment.getView().findViewById(R.id.composer)
              .findViewById(R.id.input);
          input.setText(mention);
          input.setSelection(mention.length());
          input.requestFocus();
          // Flag 1 is InputMethodManager.SHOW_IMPLICIT, asking the system to show the keyboard for
          // the focused composer input.
          androidx.core.content.ContextCompat.getSystemService(fragment.requireContext(), InputMethodManager.class).showSoftInput(input, 1);
        } else {
          Toast.makeText(adapter.fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
        }
        break;
      }
      default: {
        if (adapter.fragment.mainViewModel.isLoggedIn()) {
          CommentsFragment fragment = adapter.fragment;
          int id = comment.id;
          com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext());
          builder.setMessage(R.string.confirmation_delete_comment);
          // Nothing is deleted on click; only the positive button hands the comment id to
          // CommentDeleteListener, while the negative button goes to CancelDialogListener2.
          builder.setNegativeButton(R.string.cancel_button, CancelDialogListener2.INSTANCE)
              .setPositiveButton(R.string.yes_button, new CommentDeleteListener(fragment, id)).show();
        } else {
          Toast.makeText(adapter.fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
        }
        break;
      }
    }
  }

  public CommentActionListener(CommentsFragment.CommentAdapter adapter, Comment comment, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.comment = comment;
  }
}
