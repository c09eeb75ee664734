/*
 * Serves as a base runtime that keeps a Context set through init and passes event listeners to the
 * shared LauncherEventDispatcher. Game mode and player invincibility are written to static
 * McFloatSettings fields. Most other player, script and display operations have empty bodies, and
 * their getters return fixed values such as 1, 0, false or null.
 */
package com.selbezo.pesdk.launcher.impl;

import android.content.Context;

import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;

import java.io.File;

public abstract class LauncherRuntimeDefault implements LauncherRuntime {
    /**
     * Stays null until init is called, because the constructor does not set it.
     */
    protected Context mContext;

    public LauncherRuntimeDefault() {
    }

    /**
     * Must run before any subclass code that uses mContext.
     */
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void setEventListener(LauncherEventListener listener) {
        // The listener is not kept in this object; it is handed to the dispatcher singleton.
        LauncherEventDispatcher.getInstance().setListener(listener);
    }

    // ************************script相关************************
    @Override
    public void loadScript(File parsedScript) {
    }

    @Override
    public void setParsedScriptState(String scriptName, boolean isExternal) {
    }

    @Override
    public void enableScript(String scriptName, boolean enable) {
    }

    // ************************player相关************************
    @Override
    public void setGameMode(int mode) {
        // The update flag is raised together with the new mode, and getGameMode reads the stored
        // mode straight back.
        McFloatSettings.bUpdateGameMode = true;
        McFloatSettings.nOptionGameMode = mode;
    }

    @Override
    public int getGameMode() {
        // Returns the last mode that was set, or McFloatSettings' starting value if none was set.
        return McFloatSettings.nOptionGameMode;
    }

    @Override
    public void setGameTime(int worldTime) {
    }

    @Override
    public int getGameTime() {
        // Always 1, whatever setGameTime was given.
        return 1;
    }

    @Override
    public void enableCanFly(boolean enable) {
    }

    @Override
    public void enablePlayerInvincible(boolean enable) {
        // Only the static setting is written; isPlayerInvincible below does not read it and
        // returns false.
        McFloatSettings.bOptionPlayerInvincible = enable;
    }

    @Override
    public boolean isPlayerInvincible() {
        return false;
    }

    // show blood
    @Override
    public void enableShowBlood(boolean enable) {
    }

    @Override
    public void enableMiniMap(boolean enable) {
    }

    @Override
    public void enableDeathNoDrop(boolean enable) {
    }

    @Override
    public boolean isDeathNoDropEnabled() {
        return false;
    }// 死亡不掉落

    @Override
    public void enableSprintRunInternal(boolean enable) {
    }// 快速跑

    @Override
    public boolean isSpringRunInternalEnabled() {
        return false;
    }

    @Override
    public void enableSprintRunDoubleClick(boolean enable) {
    }// 快速跑双击前进

    @Override
    public void resetSprintRunDoubleClick() {
    }

    @Override
    public void resetSprintRunInternal() {
    }

    @Override
    public void removePlayerEffect(int effectId) {
    }

    @Override
    public void removePlayerAllEffect() {
    }

    @Override
    public Integer getEffectIdByName(String name) {
        // Null for every name, so callers must check for null before unboxing.
        return null;
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public int getPlayerLevel() {
        // Fixed at 0, since setPlayerLevel stores nothing.
        return 0;
    }

    @Override
    public void setGuiScale(int guiScale) {
    }

    @Override
    public int getGuiScale() {
        // Fixed at 0, since setGuiScale stores nothing.
        return 0;
    }

    @Override
    public void addEnchantItemInventory(int level, int pos, int[] sub) {
    }

    @Override
    public void playerJump() {

    }

}
