// Stand-in for MaterialAboutLibrary's MaterialAboutList (not served): the cards of an about screen.
package com.danielstone.materialaboutlibrary.model;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MaterialAboutList {
    private final Builder builder;

    public MaterialAboutList(Builder builder, Object unused) {
        this.builder = builder;
    }

    /**
     * This stub stacks each card's view in order, not in the library's RecyclerView.
     */
    public LinearLayout view(Context context) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (MaterialAboutCard card : builder.cards) {
            list.addView(card.view(context));
        }
        return list;
    }

    public static final class Builder {
        public final ArrayList<MaterialAboutCard> cards = new ArrayList<>();
    }
}
