package com.selbezo.util;

public class LogUtil2 {

    public static void log(String tag, String msg) {
        AppLog.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        AppLog.debug(tag, msg);
    }
}
