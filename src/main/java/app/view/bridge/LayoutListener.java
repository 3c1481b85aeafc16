/*
 * For matching messages, stores x, y, width and height and applies them to the element's layout. x
 * and y become the left and top margins, and the right and bottom margins are set to zero.
 */
package app.view.bridge;

import android.widget.FrameLayout;

import java.util.Objects;

public class LayoutListener implements MessageListener {
    public final AdElementView element;

    public LayoutListener(AdElementView element) {
        this.element = element;
    }

    @Override
    public void onMessage(com.adcolony.sdk.r_2 m) {
        if (!this.element.matches(m)) {
            return;
        }

        Objects.requireNonNull(this.element);
        JsonDict json = m.b;
        this.element.x = com.adcolony.sdk.b1_2.s(json, "x");
        this.element.y = com.adcolony.sdk.b1_2.s(json, "y");
        this.element.width = com.adcolony.sdk.b1_2.s(json, "width");
        this.element.height = com.adcolony.sdk.b1_2.s(json, "height");

        // The element's params must be FrameLayout.LayoutParams, or the cast throws
        // ClassCastException; null params throw NullPointerException at setMargins.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.element.getLayoutParams();
        params.setMargins(this.element.x, this.element.y, 0, 0);
        params.width = this.element.width;
        params.height = this.element.height;
        // Setting the changed params back requests a new layout; changing the fields alone would
        // not.
        this.element.setLayoutParams(params);
    }
}
