// Stand-in for an AdColony SDK internal used by the recovered app/view/bridge copies (the SDK is not
// served); only the members they call.
package app.view.bridge;

import android.content.Context;
import android.widget.Button;

import com.adcolony.sdk.l_2;
import com.adcolony.sdk.r_2;

public class ButtonView extends Button {
    public ButtonView(Context context, int style, r_2 message, int id, l_2 container) {
        super(context, null, 0, style);
    }

    public ButtonView(Context context, r_2 message, int id, l_2 container) {
        super(context);
    }

    public void setup() {
    }
}
