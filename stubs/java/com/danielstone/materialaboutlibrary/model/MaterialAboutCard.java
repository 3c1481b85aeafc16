// Stand-in for MaterialAboutLibrary's MaterialAboutCard (not served): a titled group of rows.
package com.danielstone.materialaboutlibrary.model;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.danielstone.materialaboutlibrary.items.MaterialAboutItem;

public class MaterialAboutCard {
    private final Builder builder;

    MaterialAboutCard(Builder builder) {
        this.builder = builder;
    }

    /**
     * This stub stacks the title and each item's view in a plain vertical layout, where the
     * library shows a card in a RecyclerView.
     */
    View view(Context context) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        card.setPadding(0, padding, 0, padding);
        if (builder.titleRes != 0) {
            TextView title = new TextView(context);
            title.setPadding(padding * 2, padding, padding * 2, 0);
            title.setText(builder.titleRes);
            card.addView(title);
        }
        for (MaterialAboutItem item : builder.items) {
            card.addView(item.view(context));
        }
        return card;
    }

    /**
     * Public fields replace the library's chained title and addItem builder methods.
     */
    public static final class Builder {
        public int titleRes;
        public final ArrayList<MaterialAboutItem> items = new ArrayList<>();

        public MaterialAboutCard build() {
            return new MaterialAboutCard(this);
        }
    }
}
