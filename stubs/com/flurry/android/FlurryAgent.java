package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry's analytics agent (the served Flurry packages lack init(Context, String)):
 * logs the key it was started with while its log is enabled.
 */

public final class FlurryAgent {

    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.i("FlurryAgent", "init, apiKey = " + apiKey);
        }
    }
}
