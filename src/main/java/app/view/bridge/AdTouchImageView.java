/*
 * Image view that turns Android touch events into messages for its ad container. Each handled
 * event becomes a JSON payload with the view id, the session id, view and container coordinates,
 * and the container's id. That payload goes into an r_2 named AdContainer.on_touch_*, built with
 * the container's M, and b() is called on it. isSameAd tells whether an incoming message targets
 * this view. Lifts count as ended only when strictly inside the stored width and height; otherwise
 * they are sent as cancelled.
 */
package app.view.bridge;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Objects;

public class AdTouchImageView extends ImageView {
    public com.adcolony.sdk.r_2 message;
    public String adSessionId;
    public String clickUrl;
    public int viewId;
    public int containerX;
    public int containerY;
    public com.adcolony.sdk.l_2 adContainer;
    public boolean touchActive;
    public boolean touchEnded;
    public boolean touchPressed;
    /**
     * width and height bound the inside test for lifts. Both start at 0, so until they are set,
     * every lift is reported as cancelled.
     */
    public int width;
    public int height;

    public AdTouchImageView(Context context, com.adcolony.sdk.r_2 message, int viewId, com.adcolony.sdk.l_2 adContainer) {
        super(context);
        this.viewId = viewId;
        this.message = message;
        this.adContainer = adContainer;
    }

    /**
     * Throws NullPointerException for a null view. It returns true only when all three match:
     * message id to viewId, container_id to the container's L, and ad_session_id to the
     * container's N.
     */
    public static boolean isSameAd(AdTouchImageView view, com.adcolony.sdk.r_2 message) {
        Objects.requireNonNull(view);
        JsonDict json = message.b;
        return com.adcolony.sdk.b1_2.s(json, "id") == view.viewId &&
        com.adcolony.sdk.b1_2.s(json, "container_id") == view.adContainer.L &&
        json.optString("ad_session_id").equals(view.adContainer.N);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        com.adcolony.sdk.u_2 adColony = com.adcolony.sdk.j_2.d();

        com.adcolony.sdk.m_2 controller = adColony.l();
        int action = event.getAction();
        // The low byte of the action is the masked action code; bits 8 to 15 hold the pointer
        // index used by the secondary-pointer branches.
        int eventCode = action & 0xFF;
        // Handles codes 0 down, 1 up, 2 move, 3 cancel, 5 secondary pointer down and 6 secondary
        // pointer up. Any other code is left unconsumed by returning false.
        if (eventCode != 0 && eventCode != 1 && eventCode != 3 && eventCode != 2 && eventCode != 5 && eventCode != 6) {
            return false;
        }

        // The keys are first filled from the primary pointer; the code 5 and 6 branches overwrite
        // the four coordinate keys with the pointer at the action index.
        JsonDict json = new JsonDict();
        int x = (int) event.getX();
        int y = (int) event.getY();

        com.adcolony.sdk.b1_2.n(json, "view_id", this.viewId);
        com.adcolony.sdk.b1_2.i(json, "ad_session_id", this.adSessionId);
        // The container offset is added to view coordinates, e.g. a touch at x 10 with containerX
        // 40 gives container_x 50 and view_x 10.
        com.adcolony.sdk.b1_2.n(json, "container_x", x + this.containerX);
        com.adcolony.sdk.b1_2.n(json, "container_y", y + this.containerY);
        com.adcolony.sdk.b1_2.n(json, "view_x", x);
        com.adcolony.sdk.b1_2.n(json, "view_y", y);
        com.adcolony.sdk.b1_2.n(json, "id", this.adContainer.getId());

        // The nested checks pick one message per code: 0 began, 1 ended or cancelled, 2 moved, 3
        // cancelled, 5 began, 6 ended or cancelled.
        if (eventCode != 0) {
            if (eventCode != 1) {
                if (eventCode != 2) {
                    if (eventCode != 3) {
                        if (eventCode != 5) {
                            if (eventCode == 6) {
                                // secondary pointer lifted: use that pointer's coordinates
                                int actionIndex = (action & 0xff00) >> 8;
                                // For action 0x0106 the index is (0x0100) >> 8 = 1, so the second
                                // pointer's coordinates are read.
                                int between_x = (int) event.getX(actionIndex);
                                int between_y = (int) event.getY(actionIndex);
                                int between_container_x = (int) event.getX(actionIndex);
                                int between_container_y = (int) event.getY(actionIndex);
                                com.adcolony.sdk.b1_2.n(json, "container_x", between_container_x + this.containerX);
                                com.adcolony.sdk.b1_2.n(json, "container_y", between_container_y + this.containerY);
                                com.adcolony.sdk.b1_2.n(json, "view_x", (int) event.getX(actionIndex));
                                com.adcolony.sdk.b1_2.n(json, "view_y", (int) event.getY(actionIndex));

                                if (!this.adContainer.W) {
                                    adColony.n = controller.f.get(this.adSessionId);
                                }
                                // The same strict inside test as the primary lift, applied to the
                                // lifted secondary pointer's position.
                                if (between_x > 0 && between_x < this.width && between_y > 0 && between_y < this.height) {
                                    new com.adcolony.sdk.r_2("AdContainer.on_touch_ended", this.adContainer.M, json).b();
                                } else {
                                    new com.adcolony.sdk.r_2("AdContainer.on_touch_cancelled", this.adContainer.M, json).b();
                                }
                            }
                        } else {
                            // For a secondary pointer down, the coordinates come from the pointer
                            // at the action index, and on_touch_began is sent just as for a first
                            // touch.
                            int actionIndex = (action & 0xff00) >> 8;
                            int between_container_x = (int) event.getX(actionIndex);
                            int between_container_y = (int) event.getY(actionIndex);
                            com.adcolony.sdk.b1_2.n(json, "container_x", between_container_x + this.containerX);
                            com.adcolony.sdk.b1_2.n(json, "container_y", between_container_y + this.containerY);
                            com.adcolony.sdk.b1_2.n(json, "view_x", (int) event.getX(actionIndex));
                            com.adcolony.sdk.b1_2.n(json, "view_y", (int) event.getY(actionIndex));
                            new com.adcolony.sdk.r_2("AdContainer.on_touch_began", this.adContainer.M, json).b();
                        }
                    } else {
                        new com.adcolony.sdk.r_2("AdContainer.on_touch_cancelled", this.adContainer.M, json).b();
                    }
                } else {
                    new com.adcolony.sdk.r_2("AdContainer.on_touch_moved", this.adContainer.M, json).b();
                }
            } else {
                if (!this.adContainer.W) {
                    adColony.n = controller.f.get(this.adSessionId);
                }
                // Bounds are strict: with width 100, a lift at x 99 ends, while x 100 or x 0 is
                // reported as cancelled.
                if (x > 0 && x < this.width && y > 0 && y < this.height) {
                    new com.adcolony.sdk.r_2("AdContainer.on_touch_ended", this.adContainer.M, json).b();
                } else {
                    new com.adcolony.sdk.r_2("AdContainer.on_touch_cancelled", this.adContainer.M, json).b();
                }
            }
        } else {
            new com.adcolony.sdk.r_2("AdContainer.on_touch_began", this.adContainer.M, json).b();
        }

        // Every handled code consumes the event, including cancel and out-of-bounds lifts.
        return true;
    }
}
