package com.selbezo.pesdk.launcher;

/**
 * How LauncherManager loads the launcher plugin: region of the build, whether the plugin file is
 * reloaded and decrypted, and whether loading runs on a background thread.
 */
public class LauncherConfig {
    public int region = 0;
    public boolean forceReloadPlugin = false;
    public boolean needDescryption = true;
    public boolean asyncLoadPlugin = false;
}
