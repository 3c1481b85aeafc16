/*
 * Handles the options of the main bottom sheet. Each instance runs one action chosen by its kind,
 * and every branch first collapses the sheet. The actions start the recorder activity, open the QR
 * scanner through navigation, or share through MainActivity to Facebook, to Twitter or with no
 * network given.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.RecorderActivity;
import com.rendarix.janu_status.common.SocialNetwork;

import java.util.Objects;

public final class MainSheetClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public final BottomSheetBehavior bottomSheet;

    /**
     * 0 starts RecorderActivity, 1 opens the QR scanner, 2 shares to Facebook, 3 to Twitter, and
     * any other value calls share with null.
     */
    public final int kind;

    public MainSheetClickListener(MainActivity activity, BottomSheetBehavior bottomSheet, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Only startActivity is needed in this branch, so the plain Activity type is
                // enough.
                final Activity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The recorder is started as a separate activity on top of MainActivity, which is
                // not finished.
                activity.startActivity(new Intent(activity, RecorderActivity.class));
                break;
            }
            case 1: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Unlike the recorder, the QR scanner is a navigation destination inside
                // MainActivity.
                activity.getNavController().navigate(new ActionOnlyNavDirections(R.id.action_show_qr_scanner));
                break;
            }
            case 2: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.share(SocialNetwork.FACEBOOK);
                break;
            }
            case 3: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                activity.share(SocialNetwork.TWITTER);
                break;
            }
            default: {
                final MainActivity activity = this.activity;
                final BottomSheetBehavior bottomSheet = this.bottomSheet;
                Objects.requireNonNull(activity);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Passing null leaves the choice of target to MainActivity.share.
                activity.share(null);
                break;
            }
        }
    }
}
