package com.wrapper.util.device;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceUtils {

    /**
     * A tablet is a screen whose size class is large or bigger.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
