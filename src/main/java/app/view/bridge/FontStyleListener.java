/*
 * For matching messages, reads font_style as an integer and restyles the element's current
 * typeface: 0 normal, 1 bold, 2 italic, 3 bold italic.
 */
package app.view.bridge;

import android.graphics.Typeface;

import java.util.Objects;

public class FontStyleListener implements MessageListener {
    public final AdElementView element;

    public FontStyleListener(AdElementView element) {
        this.element = element;
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 m) {
        if (!this.element.matches(m)) {
            return;
        }

        Objects.requireNonNull(this.element);
        JsonDict json = m.b;
        this.element.fontStyle = com.adcolony.sdk.b1_2.s(json, "font_style");
        // Any other code is still stored in fontStyle but leaves the typeface unchanged.
        switch (this.element.fontStyle) {
            case 0:
                // Passes the element's current typeface, so only the style argument differs
                // between cases.
                this.element.setTypeface(this.element.getTypeface(), Typeface.NORMAL);
                return;
            case 1:
                this.element.setTypeface(this.element.getTypeface(), Typeface.BOLD);
                return;
            case 2:
                this.element.setTypeface(this.element.getTypeface(), Typeface.ITALIC);
                return;
            case 3:
                this.element.setTypeface(this.element.getTypeface(), Typeface.BOLD_ITALIC);
                return;
            default:
        }
    }
}
