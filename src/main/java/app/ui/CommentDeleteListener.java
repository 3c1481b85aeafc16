/*
 * Confirms the delete-comment prompt: it closes the dialog, shows a progress overlay over the
 * comments screen and sends the delete request for the fragment's clip and the chosen comment. The
 * overlay is handed, together with the fragment, to CommentsCallback, which receives the result.
 */
package app.ui;

import android.content.DialogInterface;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.rendarix.janu_status.MainApplication;
import com.rendarix.janu_status.fragments.CommentsCallback;
import com.rendarix.janu_status.fragments.CommentsFragment;

import app.api.ApiService;
import app.listeners.ItemClickListener;

/**
 * "Yes" of the delete-comment prompt: deletes the comment; CommentsCallback reloads the list.
 */
public final class CommentDeleteListener implements DialogInterface.OnClickListener {

    public final CommentsFragment fragment;
    public final int commentId;

    public CommentDeleteListener(CommentsFragment fragment, int commentId) {
        this.fragment = fragment;
        this.commentId = commentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        KProgressHUD hud = ItemClickListener.showProgress(fragment);
        // enqueue runs the call asynchronously and reports on the callback, so this click returns
        // at once while the overlay stays up.
        MainApplication.services.get(ApiService.class).deleteClipComment(fragment.clipId, commentId)
                .enqueue(new CommentsCallback(fragment, hud));
    }
}
