package com.melvator.boxgamenative.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The box game preferences: the host app's version, the channel (the box package that opened the
 * game hall) and one entry per game whose download was started here, keyed by package name.
 */
public class SharedPreUtils {
    private static final String PREF_NAME = "boxgamenative";
    private static final String KEY_VERSION_NAME = "version_name";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_CHANNEL = "channel_package_name";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveVersionName(Context context, String versionName) {
        prefs(context).edit().putString(KEY_VERSION_NAME, versionName).apply();
    }

    public static void saveVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static void saveChannelPackageName(Context context, String channel) {
        prefs(context).edit().putString(KEY_CHANNEL, channel).apply();
    }

    public static String getChannelPackageName(Context context) {
        return prefs(context).getString(KEY_CHANNEL, "");
    }

    public static void saveGamePackageName(Context context, String packageName) {
        prefs(context).edit().putString(packageName, packageName).apply();
    }

    public static String getGamePackageName(Context context, String packageName) {
        return prefs(context).getString(packageName, "");
    }

    public static void remove(Context context, String packageName) {
        prefs(context).edit().remove(packageName).apply();
    }
}
