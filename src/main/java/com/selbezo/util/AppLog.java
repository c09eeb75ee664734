package com.selbezo.util;

import android.util.Log;

/**
 * Log lines through android.util.Log under the caller's tag.
 */
public class AppLog {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
