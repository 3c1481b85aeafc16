// Stand-in for MaterialAboutLibrary's MaterialAboutList (not served), under the machine-made names the
// recovered settings code uses: the cards of an about screen. The builder's field a = the cards.
package i4;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class b_2 {
    private final b_3 builder;

    public b_2(b_3 builder, Object unused) {
        this.builder = builder;
    }

    public LinearLayout view(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (a_2 card : builder.a) {
            list.addView(card.view(context));
        }
        return list;
    }

    public static final class b_3 {
        public final ArrayList<a_2> a = new ArrayList<>();
    }
}
