/*
 * Android resource identifier constants, grouped into nested classes by resource type, that refer
 * to the app name string, three drawables and two themes by int ID.
 */
package com.selbezo.netapi;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f070052;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020264;

        public static final int one_pixel = 0x7f02041f;

        public static final int relationship = 0x7f02049f;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0a000b;

        public static final int AppTheme = 0x7f0a008f;
    }
}
