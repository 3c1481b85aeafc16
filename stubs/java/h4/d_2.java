// Stand-in for MaterialAboutLibrary's MaterialAboutTitleItem (not served), under the machine-made names the
// recovered settings code uses: the app's icon and name. The builder's fields: a = text (string id),
// b = icon (drawable id).
package h4;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d_2 extends b_2 {
    private final b_2 builder;

    public d_2(b_2 builder, Object unused) {
        this.builder = builder;
    }

    @Override
    public View view(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        if (builder.b != 0) {
            icon.setImageResource(builder.b);
        }
        row.addView(icon, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        if (builder.a != 0) {
            text.setText(builder.a);
        }
        row.addView(text);
        return row;
    }

    public static final class b_2 {
        public int a;
        public int b;
    }
}
