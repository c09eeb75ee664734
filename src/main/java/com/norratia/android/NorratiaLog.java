package com.norratia.android;

import android.util.Log;

/** The SDK's log, under one tag. */
public final class NorratiaLog {
    private static final String TAG = "Norratia";

    private NorratiaLog() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String where, String message) {
        Log.d(TAG, where + ": " + message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String where, String message) {
        Log.e(TAG, where + ": " + message);
    }
}
