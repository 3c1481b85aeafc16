// Stand-in for MaterialAboutLibrary's MaterialAboutActionItem (not served): a row with an icon, a text and
// a subtext that runs its action when tapped.
package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialAboutActionItem extends MaterialAboutItem {
    private final Builder builder;

    MaterialAboutActionItem(Builder builder) {
        this.builder = builder;
    }

    /**
     * This stub builds the row itself in code, where the library binds items to recycled view
     * holders in a RecyclerView.
     */
    @Override
    public View view(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        ImageView icon = new ImageView(context);
        if (builder.iconRes != 0) {
            icon.setImageResource(builder.iconRes);
        }
        row.addView(icon, new LinearLayout.LayoutParams(padding * 3 / 2, padding * 3 / 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        TextView text = new TextView(context);
        if (builder.textRes != 0) {
            text.setText(builder.textRes);
        }
        texts.addView(text);
        if (builder.subText != null) {
            TextView subText = new TextView(context);
            subText.setText(builder.subText);
            texts.addView(subText);
        }
        row.addView(texts);
        if (builder.onClickAction != null) {
            row.setOnClickListener(v -> builder.onClickAction.onClick());
        }
        return row;
    }

    /**
     * Public fields here take the place of the library's chained builder methods such as text,
     * subText, icon and setOnClickAction.
     */
    public static final class Builder {
        public MaterialAboutItemOnClickAction onClickAction;
        public int textRes;
        public String subText;
        public int iconRes;

        public MaterialAboutActionItem build() {
            return new MaterialAboutActionItem(this);
        }
    }
}
