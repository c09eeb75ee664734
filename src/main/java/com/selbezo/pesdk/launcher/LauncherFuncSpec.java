package com.selbezo.pesdk.launcher;

/**
 * Which functions the loaded launcher plugin offers.
 */
public interface LauncherFuncSpec {
    boolean supportFloatWindow();

    boolean supportSkin();

    boolean supportTexture();

    boolean supportPlugin();

    boolean supportPluginInternal();

    boolean supportPluginExternal();

    boolean supportModpkg();

    boolean supportDwpkg();
}
