package com.selbezo.util;

import android.content.Context;

public class PrefUtil {

    /**
     * VIP state preferences.
     */
    public static class VipPrefs {
        private static final String NAME = "vip_prefs";
        private static final String LAST_CHECK_DAY = "last_check_day";

        public static int getLastCheckDay(Context context, int defValue) {
            return context.getSharedPreferences(NAME, 0).getInt(LAST_CHECK_DAY, defValue);
        }

        public static void setLastCheckDay(Context context, int day) {
            context.getSharedPreferences(NAME, 0).edit().putInt(LAST_CHECK_DAY, day).apply();
        }
    }
}
