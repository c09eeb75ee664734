package com.selbezo.pesdk.launcher;

/**
 * Values shared between the app and the launcher. USER_ID is the signed-in user, -1 for none.
 */
public class LauncherConstants {
    public static final String DEX_CACHE_FOLDER_NAME = "dex_cache";
    public static long USER_ID = -1L;
}
