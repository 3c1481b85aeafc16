/*
 * Clickable text span that hands its URL to the host activity's openLink, passing null and false
 * as the other two arguments, and draws as underlined text in the paint's link color.
 */
package app.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.rendarix.janu_status.activities.MainActivity;

public class LinkSpan extends ClickableSpan {
    public final MainActivity host;
    public final String url;

    public LinkSpan(MainActivity activity, String url) {
        super();
        host = activity;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        host.openLink(url, null, false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
