// Stand-in for MaterialAboutLibrary's MaterialAboutItem (not served), under the machine-made name the build
// gave it: one row of a card, which makes its own view.
package h4;

import android.content.Context;
import android.view.View;

public abstract class b_2 {
    public abstract View view(Context context);
}
