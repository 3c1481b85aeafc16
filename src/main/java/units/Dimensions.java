/*
 * Scales dp by the display density of the given resources and truncates toward zero: 10 dp at
 * density 2.75 gives 27.
 */
package units;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels.
 */
public final class Dimensions {

    public static int toPixels(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    private Dimensions() {
    }
}
