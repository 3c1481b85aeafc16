/*
 * For matching messages, reads font_family as an integer and sets the element's typeface: 0
 * default, 1 serif, 2 sans serif, 3 monospace.
 */
package app.view.bridge;

import android.graphics.Typeface;

import java.util.Objects;

public class TypefaceListener implements MessageListener {
    public final AdElementView element;

    public TypefaceListener(AdElementView element) {
        this.element = element;
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 m) {
        if (!this.element.matches(m)) {
            return;
        }

        Objects.requireNonNull(this.element);
        JsonDict json = m.b;
        this.element.fontFamily = com.adcolony.sdk.b1_2.s(json, "font_family");
        // Other codes are stored in fontFamily but leave the typeface as it was.
        switch (this.element.fontFamily) {
            case 0:
                // These calls replace the whole typeface, so any bold or italic set by
                // FontStyleListener is dropped.
                this.element.setTypeface(Typeface.DEFAULT);
                return;
            case 1:
                this.element.setTypeface(Typeface.SERIF);
                return;
            case 2:
                this.element.setTypeface(Typeface.SANS_SERIF);
                return;
            case 3:
                this.element.setTypeface(Typeface.MONOSPACE);
                return;
            default:
        }
    }
}
