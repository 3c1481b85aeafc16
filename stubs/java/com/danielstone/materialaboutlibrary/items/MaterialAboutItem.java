// Stand-in for MaterialAboutLibrary's MaterialAboutItem (not served): one row of a card, which makes its
// own view.
package com.danielstone.materialaboutlibrary.items;

import android.content.Context;
import android.view.View;

public abstract class MaterialAboutItem {
    public abstract View view(Context context);
}
