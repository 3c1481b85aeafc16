/*
 * Routes a click on the messages screen to one action on its MessagesFragment, chosen by the type
 * fixed at construction. Case 0 casts the host activity to MainActivity and calls requestLogin,
 * and case 1 defers to the fragment's confirmBlockToggle. The default case opens the sticker
 * picker for a result, but only after checking the loaded thread.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.StickerPickerActivity;
import com.rendarix.janu_status.data.models.User;
import com.rendarix.janu_status.fragments.MessagesFragment;

/**
 * type picks the action: 0 goes back, 1 confirms a block toggle, 2 acts on the emoji popup,
 * and any other value opens the sticker picker.
 */
public final class MessagesClickListener implements View.OnClickListener {

    public final int type;
    public final MessagesFragment fragment;

    @Override
    public final void onClick(View view) {
        MessagesFragment messagesFragment;
        switch (type) {

            case 0:
                messagesFragment = fragment;
                int DEFAULT_INDEX = MessagesFragment.DEFAULT_INDEX;
                ((MainActivity) messagesFragment.requireActivity()).requestLogin();
                break;
            case 1:
                messagesFragment = fragment;
                DEFAULT_INDEX = MessagesFragment.DEFAULT_INDEX;
                messagesFragment.confirmBlockToggle();
                break;
            case 2:
                messagesFragment = fragment;
                messagesFragment.emojiPopup.toggle();
                break;
            default:
                messagesFragment = fragment;
                com.rendarix.janu_status.data.models.Thread thread = messagesFragment.viewModel.thread.getValue();
                // Until the thread LiveData has a value, a click does nothing.
                if (thread == null) {
                    break;
                }

                User user = thread.user;
                // Either flag stops the picker; for example, blocked false with blocking true
                // still returns without opening it.
                if (user.blocked || user.blocking) {
                    break;
                }

                Intent intent = new Intent(messagesFragment.requireContext(), StickerPickerActivity.class);
                // Uses request code 60608, the same one the comments screen uses for the picker.
                messagesFragment.startActivityForResult(intent, 60608);
                break;
        }
    }

    public MessagesClickListener(MessagesFragment fragment1, int type) {
        this.type = type;
        fragment = fragment1;
    }
}
