/*
 * Routes a click on the comments screen to one action on its CommentsFragment, chosen by the type
 * fixed at construction. Case 0 casts the host activity to MainActivity and calls requestLogin.
 * The default case opens the sticker picker for a result, but only when the shared view model
 * reports that the user is logged in.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;
import com.rendarix.janu_status.fragments.CommentsFragment;

/**
 * One class serves three buttons, chosen by type: 0 goes back, 1 acts on the emoji popup, and
 * anything else opens the sticker picker.
 */
public final class CommentsClickListener implements View.OnClickListener {

    public final int type;
    public final CommentsFragment fragment;

    @Override
    public final void onClick(View view) {
        CommentsFragment commentsFragment;
        // Each button gets its own instance, and every type other than 0 and 1 takes the default
        // branch.
        switch (type) {

            case 0:
                commentsFragment = fragment;
                int NO_FLAG = CommentsFragment.NO_FLAG;
                ((MainActivity) commentsFragment.requireActivity()).requestLogin();
                break;
            case 1:
                commentsFragment = fragment;
                commentsFragment.emojiPopup.toggle();
                break;
            default:
                commentsFragment = fragment;
                if (!commentsFragment.mainViewModel.isLoggedIn()) {
                    Toast.makeText(commentsFragment.requireContext(), R.string.login_required_message, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(commentsFragment.requireContext(), StickerPickerActivity.class);
                    // Request code 60608 lets the fragment recognise the picker's result when it
                    // comes back.
                    commentsFragment.startActivityForResult(intent, 60608);
                }
                break;

        }
    }

    public CommentsClickListener(CommentsFragment fragment1, int type) {
        this.type = type;
        fragment = fragment1;
    }
}
