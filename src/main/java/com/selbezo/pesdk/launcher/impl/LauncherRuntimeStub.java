/*
 * Implements LauncherRuntime mostly by delegating to ScriptManager, ScriptManagerEx,
 * ScriptManagerProxy and McFloatSettings. Many methods are empty or return fixed defaults such as
 * 0, false, null or an empty list. Teleport requests are not applied directly: setPlayerPos stores
 * the target in one lazily created static RolePosition and raises its update flag. Game mode and
 * invincibility are likewise written into static McFloatSettings fields, so every instance shares
 * that state with any other code reading those fields.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;
import android.content.Context;

import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.launcher.proxy.ScriptManagerProxy;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;
import com.selbezo.pesdk.mcfloat.func.McInterface;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LauncherRuntimeStub implements LauncherRuntime {
    /**
     * Shared by all instances and by any caller of shareRolePosition; it stays null until the
     * first call creates it.
     */
    public static McInterface.RolePosition rolePosition = null;

    public static McInterface.RolePosition shareRolePosition() {
        // A new object starts with its update flag cleared, so nothing is marked pending until
        // setPlayerPos runs.
        if (rolePosition == null) {
            rolePosition = new McInterface.RolePosition();
            rolePosition.setUpdateFlag(false);
        }
        return rolePosition;
    }

    @Override
    public void init(Context ctx) {
    }

    @Override
    public void setEventListener(LauncherEventListener listener) {
        // The listener is stored in the LauncherEventDispatcher singleton, not in this object.
        LauncherEventDispatcher.getInstance().setListener(listener);
    }

    @Override
    public void setGameTime(int worldTime) {
        ScriptManagerEx.dtSetGameTime(worldTime);
    }

    @Override
    public int getGameTime() {
        return ScriptManagerEx.dtGetGameTime();
    }

    @Override
    public boolean isPlayerCanFly() {
        // Reads through ScriptManager's native query, while enableCanFly writes through
        // ScriptManagerEx.
        return ScriptManager.nativePlayerCanFly();
    }

    @Override
    public void enableCanFly(boolean canFly) {
        ScriptManagerEx.dtSetCanFly(canFly);
    }

    @Override
    public int getPlayerLevel() {
        return 0;
    }

    @Override
    public void setPlayerLevel(int playerLevel) {

    }

    @Override
    public float getPlayerLoc(int axes) {
        return 0;
    }

    @Override
    public boolean setPlayerPos(float x, float y, float z) {
        // The exact origin is rejected with false and leaves the shared position unchanged. For
        // example (0, 0, 0) returns false, while (0, 64, 0) is stored.
        if (x == 0 && y == 0 && z == 0) {
            return false;
        }
        McInterface.RolePosition r = shareRolePosition();
        r.setDest_x(x);
        r.setDest_y(y);
        r.setDest_z(z);
        // The flag is set only after all three coordinates are written, marking the stored
        // destination as new.
        r.setUpdateFlag(true);
        return true;
    }

    @Override
    public void playerJump() {

    }

    @Override
    public boolean setRespawnPos(float x, float y, float z) {
        return false;
    }

    @Override
    public int getRespawnLoc(int axes) {
        return 0;
    }

    @Override
    public boolean isRemoteWorld() {
        return false;
    }

    @Override
    public int getGuiScale() {
        return 0;
    }

    @Override
    public void setGuiScale(int guiScale) {

    }

    @Override
    public boolean isSpringRunInternalEnabled() {
        return false;
    }

    @Override
    public void enableSprintRunInternal(boolean enable) {

    }

    @Override
    public void resetSprintRunInternal() {

    }

    @Override
    public void enableSprintRunDoubleClick(boolean enable) {

    }

    @Override
    public void resetSprintRunDoubleClick() {

    }

    @Override
    public void enableMiniMap(boolean enable) {

    }

    @Override
    public boolean isDeathNoDropEnabled() {
        return false;
    }

    @Override
    public void enableDeathNoDrop(boolean enable) {

    }

    @Override
    public void setWeather(int weatherType, float value) {

    }

    @Override
    public void setFallWithNoDamage(boolean enable) {

    }

    @Override
    public Integer getEffectIdByName(String effectName) {
        return null;
    }

    @Override
    public void addPlayerEffect(int effectId, int effectDuration, int effectLevel) {

    }

    @Override
    public void removePlayerEffect(int effectId) {

    }

    @Override
    public void removePlayerAllEffect() {

    }

    @Override
    public void enableShowBlood(boolean enable) {

    }

    @Override
    public int getGameMode() {
        // Returns the last mode stored in McFloatSettings, whether it was set here or elsewhere.
        return McFloatSettings.nOptionGameMode;
    }

    @Override
    public void setGameMode(int gameMode) {
        // bUpdateGameMode marks the stored mode as changed; both fields are static and shared.
        McFloatSettings.bUpdateGameMode = true;
        McFloatSettings.nOptionGameMode = gameMode;
    }

    @Override
    public Activity getMcActivity() {
        return null;
    }

    @Override
    public void takeScreenShotWithWM(String sImgPath, String sText) {
        ScriptManager.takeScreenshotWithWM(sImgPath, sText);
    }

    @Override
    public void takeScreenShot(String sImgPath) {
        ScriptManager.takeScreenshot(sImgPath);
    }

    @Override
    public List<BagItem> getUserBag() {
        // A new empty list is returned on each call.
        return new ArrayList<BagItem>();
    }

    @Override
    public void refreshUserBag(List<BagItem> items) {

    }

    @Override
    public boolean addItemInventory(int id, int count, int damage, int slotID) {
        return false;
    }

    @Override
    public void enableScript(String scriptName, boolean enable) {
        // true enables the named script and false disables it, both through ScriptManagerEx.
        if (enable) {
            ScriptManagerEx.enableScript(scriptName);
        } else {
            ScriptManagerEx.disableScript(scriptName);
        }
    }

    @Override
    public void setParsedScriptState(String fileName, boolean replace) {
        try {
            // The replace argument is passed on as the enabled state. Any exception from the proxy
            // is printed and swallowed, so callers get no signal of failure.
            ScriptManagerProxy.setEnabled(fileName, replace);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void loadScript(File file) {
        try {
            // Only IOException is caught here; other exceptions from the proxy reach the caller.
            ScriptManagerProxy.loadScript(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlayerInvincible() {
        // Returns a constant and does not read bOptionPlayerInvincible, which
        // enablePlayerInvincible writes.
        return false;
    }

    @Override
    public void enablePlayerInvincible(boolean enable) {
        McFloatSettings.bOptionPlayerInvincible = enable;
    }

    @Override
    public void addEnchantItemInventory(int itemId, int itemCount, int[] enchantArray) {

    }

    @Override
    public void addEnchantItemInventory(int itemId, int itemCount, int[] enchantArray, int meta) {

    }

    @Override
    public void showMessage(String title, String content) {

    }

}
