/*
 * Attaches a UserSheetClickListener built from the host, sheet, user and mode to the given view,
 * replacing any click listener the view already had.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.User;

public final class ClickBinder {
    public static void bindClick(MainActivity host, BottomSheetBehavior sheet, User user, int mode, View view) {
        view.setOnClickListener(new UserSheetClickListener(host, sheet, user, mode));
    }
}
