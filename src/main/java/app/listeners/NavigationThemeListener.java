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

/**
 * Keeps the bottom navigation tints and the content layout in step with the current destination.
 */
public final class NavigationThemeListener implements NavController.OnDestinationChangedListener {
  public final MainActivity activity;
  public final NavController navController;
  public final ImageButton playerButton;
  public final int activeColor;
  public final int inactiveColor;
  public final ImageButton discoverButton;
  public final ImageButton notificationsButton;
  public final ImageButton profileButton;
  public final boolean toolbarVisible;
  public final View contentView;
  public final View bottomBar;


  public NavigationThemeListener(MainActivity mainActivity, NavController navController,
                                 ImageButton imageButton, int i, int i2, ImageButton imageButton2,
                                 ImageButton imageButton3, ImageButton imageButton4,
                                 boolean toolbarVisible, View view, View view2) {
    this.activity = mainActivity;
    this.navController = navController;
    this.playerButton = imageButton;
    this.activeColor = i;
    this.inactiveColor = i2;
    this.discoverButton = imageButton2;
    this.notificationsButton = imageButton3;
    this.profileButton = imageButton4;
    this.toolbarVisible = toolbarVisible;
    this.contentView = view;
    this.bottomBar = view2;
  }

  @Override
  public final void onDestinationChanged(NavController navController,
                                         NavDestination navDestination, Bundle bundle) {
    MainActivity mainActivity = activity;
    NavController navController2 = this.navController;
    ImageButton imageButton = playerButton;
    int i = activeColor;
    int i2 = inactiveColor;
    ImageButton imageButton2 = discoverButton;
    ImageButton imageButton3 = notificationsButton;
    ImageButton imageButton4 = profileButton;
    boolean z = toolbarVisible;
    View view = contentView;
    View view2 = bottomBar;
    Objects.requireNonNull(mainActivity);
    // Walks the back stack from the newest entry and skips that entry, which is the new
    // destination, to find the previous screen.
    Iterator it = navController2.getBackStack().descendingIterator();
    if (it.hasNext()) {
      it.next();
    }
    NavBackStackEntry popNext = null;
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      NavBackStackEntry entry = (NavBackStackEntry) it.next();
      // Graph entries only group destinations, so they are passed over.
      if (!(entry.getDestination() instanceof NavGraph)) {
        popNext = entry;
        break;
      }
    }
    // When the screen beneath the new one is notifications and it has pending items, the
    // notifications are refreshed.
    if (popNext != null && popNext.getDestination().getId() == R.id.fragment_notifications && mainActivity.notificationState.hasPending()) {
      mainActivity.refreshNotifications();
    }
    // Only the button for the current destination gets activeColor. Destinations with no button
    // leave every button inactive.
    ImageViewCompat.setImageTintList(imageButton, ColorStateList.valueOf(navDestination.getId() == R.id.fragment_player_tabs ? i : i2));
    ImageViewCompat.setImageTintList(imageButton2, ColorStateList.valueOf(navDestination.getId() == R.id.fragment_discover ? i : i2));
    ImageViewCompat.setImageTintList(imageButton3, ColorStateList.valueOf(navDestination.getId() == R.id.fragment_notifications ? i : i2));
    // i is reused from here as the profile tint, so it no longer holds activeColor.
    if (navDestination.getId() != R.id.fragment_profile) {
      i = i2;
    }
    ImageViewCompat.setImageTintList(imageButton4, ColorStateList.valueOf(i));
    boolean z2 = navDestination.getId() == R.id.fragment_player_slider || navDestination.getId() == R.id.fragment_player_tabs;
    // On player screens the content fills the parent and the bar turns transparent. Note that the
    // slider screen lights no button.
    if (z2 && z) {
      view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
      view2.setBackgroundResource(android.R.color.transparent);
    } else if (z) {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, 0);
      layoutParams.addRule(10);
      layoutParams.addRule(2, R.id.toolbar);
      view.setLayoutParams(layoutParams);
      view2.setBackgroundResource(R.color.colorNavigationBar);
    }
  }
}
