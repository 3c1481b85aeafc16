package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.data.models.User;

/**
 * An entry of a user's sheet: the sheet closes, then mode 0 opens the user's profile and any other
 * mode reports the user.
 */
public final class UserSheetClickListener implements View.OnClickListener {

    public final MainActivity host;
    public final BottomSheetBehavior sheet;
    public final User user;
    public final int mode;

    public UserSheetClickListener(MainActivity host, BottomSheetBehavior sheet, User user, int mode) {
        this.host = host;
        this.sheet = sheet;
        this.user = user;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (mode == 0) {
            host.showProfile(user.id);
        } else {
            host.showReport("user", user.id);
        }
    }
}
