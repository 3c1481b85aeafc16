package app.dimens;

import android.content.res.Resources;

import units.Dimensions;

/**
 * Converts density-independent pixels to pixels (the profile's link icons).
 */
public final class DimensionUtils {

    public static int toPx(Resources resources, int dp) {
        return Dimensions.toPixels(resources, dp);
    }

    private DimensionUtils() {
    }
}
