// Stand-in for MaterialAboutLibrary's MaterialAboutActionItem (not served), under the machine-made names the
// recovered settings code uses: a row with an icon, a text and a subtext that runs its action when tapped.
// The builder's fields: a = action, b = text (string id), c = subtext, d = icon (drawable id); a() = build.
package h4;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 extends b_2 {
    private final b_2 builder;

    a_2(b_2 builder) {
        this.builder = builder;
    }

    @Override
    public View view(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        ImageView icon = new ImageView(context);
        if (builder.d != 0) {
            icon.setImageResource(builder.d);
        }
        row.addView(icon, new LinearLayout.LayoutParams(padding * 3 / 2, padding * 3 / 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView text = new TextView(context);
        if (builder.b != 0) {
            text.setText(builder.b);
        }
        texts.addView(text);
        if (builder.c != null) {
            TextView subText = new TextView(context);
            subText.setText(builder.c);
            texts.addView(subText);
        }
        row.addView(texts);
        if (builder.a != null) {
            row.setOnClickListener(v -> builder.a.a());
        }
        return row;
    }

    public static final class b_2 {
        public c_2 a;
        public int b;
        public String c;
        public int d;

        public a_2 a() {
            return new a_2(this);
        }
    }
}
