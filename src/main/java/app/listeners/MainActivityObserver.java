/*
 * Serves MainActivity in three roles: LiveData observer of the signed-in User, banner ad listener,
 * and success listener of a Play Core app update check. The action given at construction matters
 * only to the update check. There, 1 resumes an update already in progress, and any other value
 * starts an update that is available.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;
import com.rendarix.janu_status.activities.SuggestionsActivity;
import com.rendarix.janu_status.data.models.User;

import app.ads.AdLoader;
import com.pixplicity.easyprefs.library.Prefs;

public final class MainActivityObserver implements Observer<User>, com.google.android.gms.tasks.OnSuccessListener, AdLoader.BannerListener {
    public final MainActivity activity;
    public final int action;

    public MainActivityObserver(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(View ad) {
        // Clearing the banner container first keeps only the newest ad, so a repeated load does
        // not stack views.
        LinearLayout adsLayout = activity.findViewById(R.id.banner);
        adsLayout.removeAllViews();
        adsLayout.addView(ad);
    }

    @Override
    public void onChanged(User user) {
        // A null user is ignored. The business flag is saved to Prefs before onUserLoaded runs, so
        // that code can already read it.
        if (user != null) {
            Prefs.putBoolean("business_user", user.business);
            activity.onUserLoaded();

            // Only a launch whose intent carries registered=true counts as a fresh registration.
            // Two resource flags then decide whether to open profile editing and whether to show
            // suggestions, and both can happen.
            boolean welcome = activity.getIntent().getBooleanExtra("registered", false);
            if (welcome && activity.getResources().getBoolean(R.bool.profile_edit_after_registration)) {
                activity.getNavController().navigate(new androidx.navigation.ActionOnlyNavDirections(R.id.action_show_edit_profile));
            }
            if (welcome && !activity.getResources().getBoolean(R.bool.skip_suggestions_screen)) {
                activity.startActivity(new Intent(activity, SuggestionsActivity.class));
            }
        }
    }

    @Override
    public void onSuccess(Object updateResult) {
        switch (action) {
            default: {
                MainActivity activity = this.activity;
                com.google.android.play.core.appupdate.AppUpdateInfo updateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) updateResult;
                // Availability 2 is UpdateAvailability.UPDATE_AVAILABLE and type 0 is
                // AppUpdateType.FLEXIBLE. Any exception while starting the flow is ignored.
                if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(com.google.android.play.core.appupdate.AppUpdateOptions.defaultOptions(0))) {
                    try {
                        activity.updateManager.startUpdateFlowForResult(updateInfo, 0, activity, 60613);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 1: {
                MainActivity activity = this.activity;
                com.google.android.play.core.appupdate.AppUpdateInfo updateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) updateResult;
                // Availability 3 is DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, and the flow is
                // resumed as type 1, IMMEDIATE.
                if (updateInfo.updateAvailability() == 3) {
                    try {
                        activity.updateManager.startUpdateFlowForResult(updateInfo, 1, activity, 60613);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
