package app.ui;

import android.content.DialogInterface;

/**
 * "Cancel" of the delete-comment prompt; the work is CancelDialogListener2's.
 */
public final class CommentCancelListener implements DialogInterface.OnClickListener {

    public static final CommentCancelListener INSTANCE = new CommentCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CancelDialogListener2.INSTANCE.onClick(dialog, which);
    }
}
