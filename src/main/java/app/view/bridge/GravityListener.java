/*
 * For matching messages, stores the x and y alignment codes. Each is mapped through gravityFor
 * (true for horizontal, false for vertical), and both results are applied together as one gravity.
 */
package app.view.bridge;

import java.util.Objects;

public class GravityListener implements MessageListener {
    public final AdElementView element;

    public GravityListener(AdElementView element) {
        this.element = element;
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 m) {
        if (!this.element.matches(m)) {
            return;
        }

        Objects.requireNonNull(this.element);
        JsonDict json = m.b;
        this.element.alignX = com.adcolony.sdk.b1_2.s(json, "x");
        this.element.alignY = com.adcolony.sdk.b1_2.s(json, "y");
        boolean horizontal = true;
        int horizontalGravity = this.element.gravityFor(horizontal, this.element.alignX);
        int verticalGravity = this.element.gravityFor(false, this.element.alignY);
        // Bitwise OR can combine the two because Android's horizontal and vertical gravity flags
        // use separate bits.
        this.element.setGravity(verticalGravity | horizontalGravity);
    }
}
