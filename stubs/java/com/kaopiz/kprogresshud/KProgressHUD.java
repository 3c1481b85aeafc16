// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served) under its own name: the same dialog as
// e_2 (the machine-made name of this class), with the setters under their library names too.
package com.kaopiz.kprogresshud;

import android.content.Context;

public class KProgressHUD extends e_2 {

    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    public KProgressHUD(Context context) {
        super(context);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD e(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        d(text);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        c(cancellable);
        return this;
    }

    public KProgressHUD show() {
        f();
        return this;
    }

    public boolean isShowing() {
        return b();
    }

    public void dismiss() {
        a();
    }
}
