package com.wrapper.util;

import android.util.Log;

/**
 * Writes through android.util.Log each message whose priority (Log.DEBUG to Log.ERROR) is at least
 * the level set: 2 lets all through, 8 none.
 */

public class Logger {

    private static int level = Log.VERBOSE;

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg, throwable);
        }
    }
}
