package runnables;

import android.net.Uri;

import com.rendarix.janu_status.fragments.ScanQrFragment;

import app.runner.DispatchTask;

/**
 * Opens the profile link read from a QR code (ScanQrFragment); the work is DispatchTask's.
 */
public final class ScannedLinkAction implements Runnable {

    public final DispatchTask task;

    public ScannedLinkAction(ScanQrFragment fragment, Uri link) {
        this.task = new DispatchTask(fragment, link);
    }

    @Override
    public void run() {
        task.run();
    }
}
