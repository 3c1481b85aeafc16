// Stand-in for MaterialAboutLibrary's MaterialAboutTitleItem (not served): the app's icon and name.
package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialAboutTitleItem extends MaterialAboutItem {
    private final Builder builder;

    public MaterialAboutTitleItem(Builder builder, Object unused) {
        this.builder = builder;
    }

    /**
     * This stub lays out the icon and name in code, where the library binds the item to a recycled
     * view holder.
     */
    @Override
    public View view(Context context) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        if (builder.iconRes != 0) {
            icon.setImageResource(builder.iconRes);
        }
        row.addView(icon, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        TextView text = new TextView(context);
        text.setPadding(padding, 0, 0, 0);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        if (builder.textRes != 0) {
            text.setText(builder.textRes);
        }
        row.addView(text);
        return row;
    }

    public static final class Builder {
        public int textRes;
        public int iconRes;
    }
}
