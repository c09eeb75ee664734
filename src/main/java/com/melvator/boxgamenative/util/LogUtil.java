/*
 * Writes tagged logs: LOGD only while BoxGameNative.isDebug is true, and both LOGE forms always.
 */
package com.melvator.boxgamenative.util;

import android.util.Log;

import com.melvator.boxgamenative.BoxGameNative;

/**
 * 日志辅助类
 */

public class LogUtil {
    private static final String TAG = "BoxGameNative";

    public static void LOGD(String msg) {
        if (BoxGameNative.isDebug)
            Log.d(TAG, msg);
    }

    public static void LOGE(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Logs the throwable's toString, without its stack trace.
     */
    public static void LOGE(Throwable throwable) {
        Log.e(TAG, throwable + "");
    }
}
