/*
 * Message listener that acts only on messages matching its element. It stores background_color as
 * text and applies it as the element's background.
 */
package app.view.bridge;

import java.util.Objects;

public class BackgroundColorListener implements MessageListener {
    public final AdElementView element;

    public BackgroundColorListener(AdElementView element) {
        this.element = element;
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 m) {
        if (this.element.matches(m)) {
            Objects.requireNonNull(this.element);
            // optString yields an empty string when the key is absent, and that value is stored
            // and converted like any other.
            this.element.backgroundColor = m.b.optString("background_color");
            this.element.setBackgroundColor(com.adcolony.sdk.s0_2.z(this.element.backgroundColor)); // color string -> int
        }
    }
}
