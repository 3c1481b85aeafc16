// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served), under the machine-made name the recovered
// code uses: a small dialog with a spinning progress bar and a label. a = dismiss, b = isShowing,
// c = setCancellable, d = setLabel, e = setStyle, f = show.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class e_2 {

    /** The progress styles; only the spinning one is drawn. */
    public enum c_2 {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    public e_2(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setVisibility(TextView.GONE);
        layout.addView(label);
        dialog.setContentView(layout);
    }

    public e_2 e(c_2 style) {
        return this;
    }

    public e_2 d(String text) {
        label.setText(text);
        label.setVisibility(text == null ? TextView.GONE : TextView.VISIBLE);
        return this;
    }

    public e_2 c(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public e_2 f() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public boolean b() {
        return dialog.isShowing();
    }

    public void a() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
