// Stand-in for the YY udb auth SDK (no registry serves it): the SDK's log, written to android.util.Log; the tag is
// the object's class name, or the string itself.
package com.yy.udbauth.log;

import android.util.Log;

public class ALog {
    private static String tag(Object owner) {
        return owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    private static String text(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }

    public static void v(Object owner, String format, Object... args) {
        Log.v(tag(owner), text(format, args));
    }

    public static void d(Object owner, String format, Object... args) {
        Log.d(tag(owner), text(format, args));
    }

    public static void i(Object owner, String format, Object... args) {
        Log.i(tag(owner), text(format, args));
    }

    public static void w(Object owner, String format, Object... args) {
        Log.w(tag(owner), text(format, args));
    }

    public static void e(Object owner, String format, Object... args) {
        Log.e(tag(owner), text(format, args));
    }

    public static void e(Object owner, Throwable t) {
        Log.e(tag(owner), t.getMessage(), t);
    }
}
