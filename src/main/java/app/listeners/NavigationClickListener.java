package app.listeners;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.rendarix.janu_status.R;

/**
 * Listener for the screen navigation button click
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final int kind;
    public final NavController navController;

    /**
     * Constructor
     *
     * @param navController navigation controller
     * @param kind kind of navigation (clips|discover)
     */
    public NavigationClickListener(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    /**
     * Called when the navigation button is clicked
     *
     * @param view the view
     */
    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the clips action; every other value goes to discover.
        // ActionOnlyNavDirections carries only the action id, so neither destination receives
        // arguments.
        switch(this.kind) {
            case 0:
                this.navController.navigate(new ActionOnlyNavDirections(R.id.action_show_clips));
                break;
            default:
                this.navController.navigate(new ActionOnlyNavDirections(R.id.action_show_discover));
                break;
        }

    }
}
