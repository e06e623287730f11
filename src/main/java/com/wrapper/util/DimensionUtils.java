package com.wrapper.util;

import android.content.Context;

public class DimensionUtils {

    /**
     * Density-independent pixels to pixels at the display's density, rounded.
     */
    public static int toPixels(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
