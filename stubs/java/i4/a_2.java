// Stand-in for MaterialAboutLibrary's MaterialAboutCard (not served), under the machine-made names the
// recovered settings code uses: a titled group of rows. The builder's fields: a = title (string id),
// b = the rows; a() = build.
package i4;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class a_2 {
    private final b_2 builder;

    a_2(b_2 builder) {
        this.builder = builder;
    }

    View view(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        card.setPadding(0, padding, 0, padding);
        if (builder.a != 0) {
            TextView title = new TextView(context);
            title.setPadding(padding * 2, padding, padding * 2, 0);
            title.setText(builder.a);
            card.addView(title);
        }
        for (h4.b_2 item : builder.b) {
            card.addView(item.view(context));
        }
        return card;
    }

    public static final class b_2 {
        public int a;
        public final ArrayList<h4.b_2> b = new ArrayList<>();

        public a_2 a() {
            return new a_2(this);
        }
    }
}
