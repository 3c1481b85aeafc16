// Stand-in for an AdColony SDK internal used by the recovered app/view/bridge copies (the SDK is not
// served); only the members they call.
package app.view.bridge;

import android.content.Context;
import android.widget.TextView;

import com.adcolony.sdk.l_2;
import com.adcolony.sdk.r_2;

public class AdElementView extends TextView {
    public r_2 message;
    public l_2 container;
    public String adSessionId;
    public int x;
    public int y;
    public int width;
    public int height;
    public int fontFamily;
    public int fontStyle;
    public int fontSize;
    public int alignX;
    public int alignY;
    public String backgroundColor;
    public String fontColor;
    public String text;

    public AdElementView(Context context, r_2 message, int id, l_2 container) {
        super(context);
        this.message = message;
        this.container = container;
    }

    /** Whether the message is addressed to this element. */
    public boolean matches(r_2 message) {
        return false;
    }

    public int gravityFor(boolean horizontal, int alignment) {
        return 0;
    }

    public int alignmentGravity(boolean horizontal, int alignment) {
        return 0;
    }
}
