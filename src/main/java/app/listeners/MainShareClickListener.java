/*
 * Handles the options of the main share sheet. Each instance is bound to one action by its kind,
 * collapses the sheet, and then either navigates to the QR code screen or shares through
 * MainActivity to Instagram or WhatsApp.
 */
package app.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.common.SocialNetwork;

import java.util.Objects;

public final class MainShareClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final BottomSheetBehavior bottomSheet;

    /**
     * 0 opens the QR screen through action_show_qr, 1 shares to Instagram, and any other value
     * shares to WhatsApp.
     */
    public final int kind;

    public MainShareClickListener(MainActivity activity, BottomSheetBehavior bottomSheet, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                // Throws before the sheet changes if no activity was given; the sheet itself is
                // not checked for null.
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_qr));
                break;
            }
            case 1: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.share(SocialNetwork.INSTAGRAM);
                break;
            }
            default: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.share(SocialNetwork.WHATSAPP);
                break;
            }
        }
    }
}
