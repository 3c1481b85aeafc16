/*
 * Runs on each navigation destination change in MainActivity and does three things. It looks one
 * non-graph entry below the top of the back stack to decide whether to refresh notifications. It
 * tints four bottom-bar buttons so the button for the new destination uses the active colour and
 * the rest use the inactive one. When the toolbar is visible, it switches the content view between
 * filling the parent on player destinations and ending above the toolbar elsewhere.
 */
package app.listeners;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import androidx.core.widget.ImageViewCompat;

import com.rendarix.janu_status.R;
import com.rendarix.janu_status.activities.MainActivity;

import java.util.Iterator;
import java.util.Objects;

public final class NavigationThemeListener implements NavController.OnDestinationChangedListener {
  public final MainActivity activity;
  public final NavController navController;
  public final ImageButton playerButton;
  public final int activeColor;
  public final int inactiveColor;
  public final ImageButton discoverButton;
  public final ImageButton notificationsButton;
  public final ImageButton profileButton;
  /**
   * Fixed at construction. When false, neither layout branch at the end runs, and only the tints
   * and the refresh check apply.
   */
  public final boolean toolbarVisible;
  public final View contentView;
  public final View bottomBar;


  public NavigationThemeListener(MainActivity activity, NavController navController,
                                 ImageButton playerButton, int activeColor, int inactiveColor, ImageButton discoverButton,
                                 ImageButton notificationsButton, ImageButton profileButton,
                                 boolean toolbarVisible, View contentView, View bottomBar) {
    this.activity = activity;
    this.navController = navController;
    this.playerButton = playerButton;
    this.activeColor = activeColor;
    this.inactiveColor = inactiveColor;
    this.discoverButton = discoverButton;
    this.notificationsButton = notificationsButton;
    this.profileButton = profileButton;
    this.toolbarVisible = toolbarVisible;
    this.contentView = contentView;
    this.bottomBar = bottomBar;
  }

  @Override
  public final void onDestinationChanged(NavController navController,
                                         NavDestination navDestination, Bundle arguments) {
    Objects.requireNonNull(activity);
    // Walks the back stack from the newest entry downward.
    Iterator it = this.navController.getBackStack().descendingIterator();
    // Skips the top entry, so the search starts one below it.
    if (it.hasNext()) {
      it.next();
    }
    NavBackStackEntry popNext = null;
    // Takes the first entry below the top whose destination is not a NavGraph. popNext stays null
    // when none exists, e.g. a stack of only the graph and its start destination.
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      NavBackStackEntry entry = (NavBackStackEntry) it.next();
      if (!(entry.getDestination() instanceof NavGraph)) {
        popNext = entry;
        break;
      }
    }
    // Refreshes only when that lower screen is the notifications fragment and the activity reports
    // pending notification state.
    if (popNext != null && popNext.getDestination().getId() == R.id.fragment_notifications && activity.notificationState.hasPending()) {
      activity.refreshNotifications();
    }
    // Each button is active only if the new destination is its own fragment. For example, reaching
    // fragment_discover makes discoverButton active and the other three inactive. The player
    // button matches fragment_player_tabs but not fragment_player_slider.
    ImageViewCompat.setImageTintList(playerButton, ColorStateList.valueOf(navDestination.getId() == R.id.fragment_player_tabs ? activeColor : inactiveColor));
    ImageViewCompat.setImageTintList(discoverButton, ColorStateList.valueOf(navDestination.getId() == R.id.fragment_discover ? activeColor : inactiveColor));
    ImageViewCompat.setImageTintList(notificationsButton, ColorStateList.valueOf(navDestination.getId() == R.id.fragment_notifications ? activeColor : inactiveColor));
    int profileTint = activeColor;
    if (navDestination.getId() != R.id.fragment_profile) {
      profileTint = inactiveColor;
    }
    ImageViewCompat.setImageTintList(profileButton, ColorStateList.valueOf(profileTint));
    // Both player destinations count for the layout switch, although only one of them tints the
    // player button.
    boolean onPlayer = navDestination.getId() == R.id.fragment_player_slider || navDestination.getId() == R.id.fragment_player_tabs;
    // Player destination with the toolbar shown: the content fills the whole parent and the bottom
    // bar's background becomes transparent.
    if (onPlayer && toolbarVisible) {
      contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
      bottomBar.setBackgroundResource(android.R.color.transparent);
    } else if (toolbarVisible) {
      // Other destinations: a height of 0 with ALIGN_PARENT_TOP and ABOVE the toolbar stretches
      // the content from the top edge down to the toolbar. The bottom bar gets its solid colour.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      layoutParams.addRule(RelativeLayout.ABOVE, R.id.toolbar);
      contentView.setLayoutParams(layoutParams);
      bottomBar.setBackgroundResource(R.color.colorNavigationBar);
    }
  }
}
