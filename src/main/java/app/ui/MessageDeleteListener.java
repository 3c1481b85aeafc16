package app.ui;

import android.content.DialogInterface;

import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.data.models.Message;
import com.rendarix.janu_status.fragments.MessagesCallback;
import com.rendarix.janu_status.fragments.MessagesFragment;

import app.api.ApiService;

/**
 * "Yes" of the delete-message prompt: deletes the message; MessagesCallback reloads the
 * messages, so the deleted one leaves the screen.
 */
public final class MessageDeleteListener implements DialogInterface.OnClickListener {

    public final MessagesFragment fragment;
    public final Message message;

    public MessageDeleteListener(MessagesFragment fragment, Message message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MainApplication.services.get(ApiService.class).deleteMessage(fragment.threadId, message.id)
                .enqueue(new MessagesCallback(fragment));
    }
}
