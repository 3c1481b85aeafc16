/*
 * For matching messages, stores font_color as text and applies it as the element's text color.
 */
package app.view.bridge;

import java.util.Objects;

public class TextColorListener implements MessageListener {
    public final AdElementView element;

    public TextColorListener(AdElementView element) {
        this.element = element;
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 m) {
        if (this.element.matches(m)) {
            Objects.requireNonNull(this.element);
            // A missing key yields an empty string, which is stored and converted like any other
            // value.
            this.element.fontColor = m.b.optString("font_color");
            this.element.setTextColor(com.adcolony.sdk.s0_2.z(this.element.fontColor)); // color string -> int
        }
    }
}
