/*
 * Click handler for a comment's author and report actions, going through the adapter's comments
 * fragment to the hosting MainActivity. Opening a profile works for anyone, while reporting needs
 * a logged-in user and otherwise shows a login-required toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.Comment;
import com.rendarix.janu_status.fragments.CommentsFragment;

/**
 * One listener type for two actions on a comment, chosen by kind. 0 opens the author's profile.
 * Any other value reports the comment.
 */
public final class CommentProfileListener implements View.OnClickListener {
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
      default: {
        if (adapter.fragment.mainViewModel.isLoggedIn()) {
          Fragment fragment = adapter.fragment;
          int id = comment.id;
          ((MainActivity) fragment.requireActivity()).showReport("comment", id);
        } else {
          Toast.makeText(adapter.fragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
        }
        break;
      }
    }
  }

  public CommentProfileListener(CommentsFragment.CommentAdapter adapter, Comment comment, int kind) {
    this.kind = kind;
    this.adapter = adapter;
    this.comment = comment;
  }
}
