package com.selbezo.pesdk.launcher;

import android.app.Activity;

import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;

import java.util.Set;

/**
 * What the launcher plugin does for the app outside the game: scripts, texture, skin, and starting
 * the game with the float window.
 */
public interface LauncherFunc {
    Set<String> getEnabledScripts();

    void saveEnabledScripts(Set<String> scriptMd5);

    void clearEnabledScripts();

    String getTexturePath();

    void setTexturePath(String texturePath);

    void enableTexture(boolean bEnable);

    boolean isEnabledTexture();

    String getPlayerSkin();

    void enableSkin(boolean bEnable);

    boolean isEnabledSkin();

    void startMcWithFloatWindow(Activity context) throws LauncherNotSupportException;

    String getSupportNewestGameVersion();
}
