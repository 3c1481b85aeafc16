/*
 * For matching messages, shows or hides the element according to the visible flag.
 */
package app.view.bridge;

import android.view.View;

import java.util.Objects;

public class VisibilityListener implements MessageListener {
    public final AdElementView element;

    public VisibilityListener(AdElementView element) {
        this.element = element;
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 message) {
        if (!this.element.matches(message)) {
            return;
        }

        Objects.requireNonNull(this.element);
        JsonDict json = message.b;

        if (com.adcolony.sdk.b1_2.m(json, "visible")) {
            this.element.setVisibility(View.VISIBLE);
        } else {
            // Hiding uses INVISIBLE rather than GONE, so the element keeps its layout space.
            this.element.setVisibility(View.INVISIBLE);
        }
    }
}
