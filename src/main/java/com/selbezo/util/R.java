package com.selbezo.util;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f070052;
    }
    public static final class drawable {
        public static final int one_pixel = 0x7f02042b;
    }
}
