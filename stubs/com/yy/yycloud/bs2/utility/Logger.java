// Stand-in for the YY cloud (BS2) upload SDK (no registry serves it): the SDK's log, written to android.util.Log under the class name.
package com.yy.yycloud.bs2.utility;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> type) {
        return new Logger(type.getSimpleName());
    }

    public void info(String format, Object... args) {
        Log.i(tag, args.length == 0 ? format : String.format(format, args));
    }

    public void warn(String format, Object... args) {
        Log.w(tag, args.length == 0 ? format : String.format(format, args));
    }
}
