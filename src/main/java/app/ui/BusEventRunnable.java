/*
 * A single shared Runnable that posts a ScrollEvent with value -1 on the default EventBus each
 * time it runs.
 */
package app.ui;

import app.events.ScrollEvent;

public final class BusEventRunnable implements Runnable {
  public static final BusEventRunnable INSTANCE = new BusEventRunnable();

  @Override
  public final void run() {
    org.greenrobot.eventbus.EventBus.getDefault().post(new ScrollEvent(-1));
  }
}
