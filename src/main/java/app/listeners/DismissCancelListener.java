/*
 * Closes a dialog by cancelling it, whichever button was pressed; the four shared instances differ
 * only in their kind number, and every branch of the switch makes the same cancel() call.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissCancelListener implements DialogInterface.OnClickListener {

    public static final DismissCancelListener
            cancelForBase = new DismissCancelListener(0),
            cancelForUpload = new DismissCancelListener(1),
            cancelForDiscover = new DismissCancelListener(2),
            cancelForMessages = new DismissCancelListener(3);

    /** The instance the discover and messages dialogs share; every kind cancels alike. */
    public static final DismissCancelListener INSTANCE = cancelForDiscover;

    public final int kind;

    public DismissCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // cancel() rather than dismiss() also runs any OnCancelListener set on the dialog before
        // the dialog closes.
        switch(kind) {
            case 0:
                dialogInterface.cancel();
                break;
            case 1:
                dialogInterface.cancel();
                break;
            case 2:
                dialogInterface.cancel();
                break;
            default:
                dialogInterface.cancel();
        }
    }
}
