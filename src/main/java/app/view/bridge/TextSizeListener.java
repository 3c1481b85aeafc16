/*
 * For matching messages, reads font_size as an integer, stores it and applies it as the element's
 * text size.
 */
package app.view.bridge;

import java.util.Objects;

public class TextSizeListener implements MessageListener {
    public final AdElementView element;

    public TextSizeListener(AdElementView element) {
        this.element = element;
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 m) {
        if (this.element.matches(m)) {
            Objects.requireNonNull(this.element);
            JsonDict json = m.b;
            this.element.fontSize = com.adcolony.sdk.b1_2.s(json, "font_size");
            // The single-argument setTextSize treats the value as scaled pixels, so 14 means 14sp.
            this.element.setTextSize(this.element.fontSize);
        }
    }
}
