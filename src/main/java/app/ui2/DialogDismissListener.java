package app.ui2;

import android.content.DialogInterface;

/**
 * Closes a dialog (the profile's unblock prompt's cancel button).
 */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
