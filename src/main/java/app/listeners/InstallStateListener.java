/*
 * Listens for Play Core in-app update install state and asks MainActivity's update manager to
 * complete the update when the reported install status is 11.
 */
package app.listeners;

import com.google.android.play.core.install.InstallStateUpdatedListener;

import com.google.android.play.core.install.InstallState;
import com.rendarix.janu_status.activities.MainActivity;

import java.util.Objects;

public final class InstallStateListener implements InstallStateUpdatedListener {
  public final MainActivity activity;

  public InstallStateListener(MainActivity mainActivity) {
    this.activity = mainActivity;
  }

  @Override
  public final void onStateUpdate(InstallState obj) {
    MainActivity mainActivity = this.activity;
    InstallState installState = (InstallState) obj;
    Objects.requireNonNull(mainActivity);
    // Every other status is ignored. completeUpdate runs each time status 11 is reported, so it
    // can run more than once.
    if (installState.installStatus() == 11) {
      mainActivity.updateManager.completeUpdate();
    }
  }
}
