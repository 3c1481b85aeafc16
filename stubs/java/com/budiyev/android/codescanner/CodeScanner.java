// Stand-in for code-scanner's CodeScanner (not served; the camera is a device and is not run here). No
// camera means no picture, so nothing is ever decoded.
package com.budiyev.android.codescanner;

import android.app.Activity;

public class CodeScanner {
    public final Object initializeLock = new Object();
    public DecodeCallback decodeCallback;
    public boolean previewActive;
    public Decoder decoder;

    public CodeScanner(Activity activity, CodeScannerView view) {
    }

    public void startPreview() {
        synchronized (initializeLock) {
            if (!previewActive) {
                decoder = new Decoder(decodeCallback);
                previewActive = true;
            }
        }
    }

    public void releaseResources() {
        synchronized (initializeLock) {
            decoder = null;
            previewActive = false;
        }
    }
}
