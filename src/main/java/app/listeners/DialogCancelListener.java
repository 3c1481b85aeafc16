package app.listeners;

import android.content.DialogInterface;

import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.fragments.MessagesFragment;

/**
 * Listener that cancels the dialog when clicked
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {

    /**
     * Instance for {@link MainActivity} usage
     */
    public static final DialogCancelListener MAIN_CANCEL = new DialogCancelListener(0);

    /**
     * Instance for {@link MessagesFragment} usage
     */
    public static final DialogCancelListener MESSAGES_CANCEL = new DialogCancelListener(1);

    /** The instance the message dialogs use. */
    public static final DialogCancelListener INSTANCE = MESSAGES_CANCEL;

    /**
     * Only tells the two shared instances apart; both kinds cancel the dialog whatever button was
     * pressed.
     */
    public final int kind;

    /**
     * Constructor
     *
     * @param kind kind of listener (main|messages)
     */
    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    /**
     * Called when the button is clicked
     *
     * @param dialog the dialog
     * @param which id of button
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both branches do the same, so the shared instances hold no state beyond kind and can
        // serve any number of dialogs.
        switch (this.kind) {
            case 0:
                dialog.cancel();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
