package com.selbezo.pesdk.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.PluginItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the float window asks of the running game: world, player, inventory, effects, scripts and
 * screenshots. Calls that only a game-side runtime can carry out have defaults that change nothing
 * and report the neutral value (no world joined, no remote players, no plugin data).
 */
public interface LauncherRuntime {
    void init(Context context);

    void setEventListener(LauncherEventListener listener);

    // ************************script************************
    void loadScript(File parsedScript);

    void setParsedScriptState(String scriptName, boolean isExternal);

    void enableScript(String scriptName, boolean enable);

    // ************************world************************
    void setGameTime(int worldTime);

    int getGameTime();

    int getGameMode();

    void setGameMode(int gameMode);

    boolean isRemoteWorld();

    default boolean isLanWorld() {
        return false;
    }

    void setWeather(int weatherType, float value);

    default void setTimeStop(int lock) {
    }

    default void setExplodeForbidden(boolean forbidden) {
    }

    default void setBlockUpdateForbidden(boolean forbidden) {
    }

    default void saveGameData() {
    }

    Activity getMcActivity();

    void showMessage(String title, String content);

    default void setGameFontColor(String color) {
    }

    /** Whether the command block editor is open in the game. */
    default boolean getIsOpenCommandBlock() {
        return false;
    }

    /** The open command block's hover note and command, in that order. */
    default String[] getCommandBlockConfig() {
        return null;
    }

    default boolean isHideGameGui() {
        return false;
    }

    default void changeGameGuiStatus() {
    }

    int getGuiScale();

    void setGuiScale(int guiScale);

    default void setFov(int fov, boolean enable) {
    }

    // ************************player************************
    boolean isPlayerCanFly();

    void enableCanFly(boolean canFly);

    default void enableFlyButton(boolean enable) {
    }

    default void setNoclip(boolean enable) {
    }

    int getPlayerLevel();

    void setPlayerLevel(int playerLevel);

    float getPlayerLoc(int axes);

    boolean setPlayerPos(float x, float y, float z);

    void playerJump();

    boolean setRespawnPos(float x, float y, float z);

    int getRespawnLoc(int axes);

    boolean isPlayerInvincible();

    void enablePlayerInvincible(boolean enable);

    boolean isSpringRunInternalEnabled();

    void enableSprintRunInternal(boolean enable);

    void resetSprintRunInternal();

    void enableSprintRunDoubleClick(boolean enable);

    void resetSprintRunDoubleClick();

    void enableMiniMap(boolean enable);

    boolean isDeathNoDropEnabled();

    void enableDeathNoDrop(boolean enable);

    void setFallWithNoDamage(boolean enable);

    void enableShowBlood(boolean enable);

    default List<Long> getPlayerIds() {
        return new ArrayList<Long>();
    }

    default String getPlayerName(Long playerId) {
        return null;
    }

    default float getRemotePlayerLoc(long playerId, int axes) {
        return 0;
    }

    default void setRemotePlayerPos(long playerId, float x, float y, float z) {
    }

    // ************************effect************************
    Integer getEffectIdByName(String effectName);

    void addPlayerEffect(int effectId, int effectDuration, int effectLevel);

    default void addPlayerEffect(int effectId, int effectDuration, int effectLevel, boolean showParticles) {
        addPlayerEffect(effectId, effectDuration, effectLevel);
    }

    void removePlayerEffect(int effectId);

    void removePlayerAllEffect();

    default void removePlayerAllNegativeEffect() {
    }

    default void enablePotionAttack(boolean enable) {
    }

    default void addAttackPotion(int potionType, int potionValue, int level) {
    }

    default void changeAttackPotionDuration(int duration) {
    }

    default void clearAllAttackPotions() {
    }

    default void clearAllAttackNegativePotions() {
    }

    // ************************inventory and entities************************
    List<BagItem> getUserBag();

    void refreshUserBag(List<BagItem> items);

    boolean addItemInventory(int id, int count, int damage, int slotID);

    void addEnchantItemInventory(int itemId, int itemCount, int[] enchantArray);

    void addEnchantItemInventory(int itemId, int itemCount, int[] enchantArray, int meta);

    default void setFastAddItem(boolean enable) {
    }

    default String getTransmute(String type, int itemId, short damage) {
        return null;
    }

    /** The plugin (script) items the game has registered: none without a game-side runtime. */
    default DtPlugin getDtPlugin() {
        return NO_PLUGINS;
    }

    DtPlugin NO_PLUGINS = new DtPlugin() {
        public String[] getPluginComposed(int pluginId) {
            return null;
        }

        public void addPluginComposed(int pluginId, String[] composedInfo, int[] rlt) {
        }

        public List<PluginItem> getPluginList() {
            return new ArrayList<PluginItem>();
        }

        public String getPluginName(int pluginId) {
            return null;
        }

        public void loadPluginDrw(Handler handler) {
            handler.sendEmptyMessage(0);
        }

        public Bitmap getDrwId(Integer id) {
            return null;
        }

        public void recycleAllBitmap() {
        }
    };

    default void removeEntityTypeItems(int entityType) {
    }

    default void setspawnEntityWithEnchantProperties(int health, Object[] parameter, int[] armor,
            Object[] armorEnchant, int[] equipment, int[] equipmentEnchant) {
    }

    default void setspawnEntityWithProperties(int entityType, String skin, String name, int health, int[] armor,
            int[] equipment, int powered, int wither, int tamed) {
    }

    default void revokeBuilding() {
    }

    default void playMusicBoxSound(int musicData) {
    }

    // ************************screenshot************************
    void takeScreenShot(String sImgPath);

    default void takeScreenShot(String sImgPath, boolean notify) {
        takeScreenShot(sImgPath);
    }

    void takeScreenShotWithWM(String sImgPath, String sText);

    default void takeScreenShotWithWM(String sText, boolean withWatermark, boolean notify) {
    }

    default void saveScreenShotBitmap(Bitmap bitmap, String sText) {
    }
}
