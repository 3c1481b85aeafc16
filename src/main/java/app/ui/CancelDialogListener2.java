/*
 * Cancels the dialog when any of its buttons is clicked, through one shared instance that holds no
 * state.
 */
package app.ui;

import android.content.DialogInterface;


public final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    public static final CancelDialogListener2 INSTANCE = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

}
