// Stand-in for code-scanner's CodeScanner (not served; the camera is a device and is not run here), with the
// members under the machine-made names the recovered code uses: a = its lock, p = the decode callback,
// s = whether the preview runs, q = the running decoder, h() = startPreview, b() = releaseResources. No
// camera means no picture, so nothing is ever decoded.
package com.budiyev.android.codescanner;

import android.app.Activity;

public class CodeScanner {
    public final Object a = new Object();
    public DecodeCallback p;
    public boolean s;
    public t2.b_2 q;

    public CodeScanner(Activity activity, CodeScannerView view) {
    }

    public void h() {
        synchronized (a) {
            if (!s) {
                q = new t2.b_2(p);
                s = true;
            }
        }
    }

    public void b() {
        synchronized (a) {
            q = null;
            s = false;
        }
    }
}
