package app.ui;

import android.content.DialogInterface;

import com.rendarix.janu_status.fragments.CommentsFragment;

public final class CancelDialogListener2 implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final CancelDialogListener2 INSTANCE = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        int flag = CommentsFragment.NO_FLAG;
        // cancel() also runs the dialog's cancel listener, if one is set, before dismissing.
        dialog.cancel();
    }

}
