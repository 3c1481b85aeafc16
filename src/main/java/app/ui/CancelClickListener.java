/*
 * Dialog button listener that cancels the dialog its button belongs to; it holds no state, so the
 * single shared INSTANCE can serve any dialog.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public static final CancelClickListener INSTANCE = new CancelClickListener();

    public CancelClickListener() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        dialogInterface.cancel();
    }
}
