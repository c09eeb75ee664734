package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdk.mcfloat.util.LauncherUtil;

/**
 * Values kept per world (death position, saved places), stored in the launcher preferences under
 * "world:key".
 */
public class DtLocalStore {
    public static String getKeyVar(String world, String key) {
        return LauncherUtil.getPrefs(1).getString(world + ":" + key, null);
    }

    public static void setKeyVar(String world, String key, String value) {
        LauncherUtil.getPrefs(1).edit().putString(world + ":" + key, value).apply();
    }
}
