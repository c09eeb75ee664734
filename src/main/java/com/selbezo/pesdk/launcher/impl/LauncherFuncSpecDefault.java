/*
 * Declares the default feature set: float window, skin, texture and plugins, both internal and
 * external, report as supported, while modpkg and dwpkg report as unsupported.
 */
package com.selbezo.pesdk.launcher.impl;

import com.selbezo.pesdk.launcher.LauncherFuncSpec;

public class LauncherFuncSpecDefault implements LauncherFuncSpec {

    @Override
    public boolean supportFloatWindow() {
        return true;
    }

    @Override
    public boolean supportSkin() {
        return true;
    }

    @Override
    public boolean supportTexture() {
        return true;
    }

    @Override
    public boolean supportPlugin() {
        return true;
    }

    @Override
    public boolean supportPluginInternal() {
        return true;
    }

    @Override
    public boolean supportPluginExternal() {
        return true;
    }

    @Override
    public boolean supportModpkg() {
        // The two package formats are the only features this default turns off.
        return false;
    }

    @Override
    public boolean supportDwpkg() {
        return false;
    }
}
