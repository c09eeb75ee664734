// Stand-in for the launcher plugin's runtime (the game-side part of the host, which the app loads from the plugin lp.dat): the float window's calls change the running game's state (com.mojang.minecraftpe.GameWorld).
package com.selbezo.pesdk.launcher.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.mojang.minecraftpe.GameWorld;
import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeDefault;
import com.selbezo.pesdk.mcfloat.model.BagItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginLauncherRuntime extends LauncherRuntimeDefault {
    @Override
    public boolean isRemoteWorld() {
        return false;
    }

    @Override
    public Activity getMcActivity() {
        return MainActivity.running;
    }

    @Override
    public void showMessage(String title, String content) {
    }

    @Override
    public void setGameTime(int worldTime) {
        GameWorld.time = worldTime;
    }

    @Override
    public int getGameTime() {
        return GameWorld.time;
    }

    /** Type 0 is rain, 1 lightning; the value is its strength. */
    @Override
    public void setWeather(int weatherType, float value) {
        if (weatherType == 0) {
            GameWorld.rain = value;
        } else {
            GameWorld.lightning = value;
        }
    }

    @Override
    public void setGameFontColor(String color) {
        GameWorld.chatFormat = color;
    }

    @Override
    public boolean isPlayerCanFly() {
        return false;
    }

    @Override
    public float getPlayerLoc(int axes) {
        return axes == 0 ? GameWorld.x : axes == 1 ? GameWorld.y : GameWorld.z;
    }

    @Override
    public boolean setPlayerPos(float x, float y, float z) {
        GameWorld.x = x;
        GameWorld.y = y;
        GameWorld.z = z;
        return true;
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
    public void setFallWithNoDamage(boolean flag) {
    }

    @Override
    public Integer getEffectIdByName(String effectName) {
        return GameWorld.effectId(effectName);
    }

    @Override
    public void addPlayerEffect(int effectId, int effectDuration, int effectLevel) {
        GameWorld.effects.put(effectId, new int[] {effectDuration, effectLevel});
    }

    @Override
    public void removePlayerEffect(int effectId) {
        GameWorld.effects.remove(effectId);
    }

    @Override
    public void removePlayerAllEffect() {
        GameWorld.effects.clear();
    }

    @Override
    public List<BagItem> getUserBag() {
        List<BagItem> bag = new ArrayList<BagItem>();
        for (GameWorld.ItemStack stack : GameWorld.inventory) {
            BagItem item = new BagItem(stack.id, stack.damage, stack.count, bag.size());
            item.enchantData = stack.enchants;
            item.name = stack.name;
            bag.add(item);
        }
        return bag;
    }

    @Override
    public void refreshUserBag(List<BagItem> items) {
        GameWorld.inventory.clear();
        for (BagItem item : items) {
            add(item.id, item.data, item.count, item.enchantData).name = item.name;
        }
    }

    /** The callers pass the kind first: 0 puts count items into the bag, 1 spawns count mobs of the type id. */
    @Override
    public boolean addItemInventory(int kind, int id, int count, int damage) {
        if (kind == 1) {
            for (int i = 0; i < count; i++) {
                GameWorld.mobs.add(id);
            }
        } else {
            add(id, damage, count, null);
        }
        return true;
    }

    @Override
    public void removeEntityTypeItems(int entityType) {
        GameWorld.mobs.removeAll(Collections.singleton(entityType));
    }

    @Override
    public void addEnchantItemInventory(int itemId, int damage, int[] enchantArray) {
        add(itemId, damage, 1, enchantArray);
    }

    @Override
    public void addEnchantItemInventory(int itemId, int damage, int[] enchantArray, int count) {
        add(itemId, damage, count, enchantArray);
    }

    /**
     * The float window's creature editor: the mob (parameter[3] starts with its type) with
     * its armour (slot, item id pairs) and held item (id, count, damage) beside the player.
     */
    @Override
    public void setspawnEntityWithEnchantProperties(int health, Object[] parameter, int[] armor,
            Object[] armorEnchant, int[] equipment, int[] equipmentEnchant) {
        GameWorld.Mob mob = new GameWorld.Mob();
        mob.type = ((int[]) parameter[3])[0];
        mob.armor = armor;
        mob.held = equipment;
        GameWorld.mobs.add(mob.type);
        GameWorld.spawned.add(mob);
    }

    /**
     * The game's recipe of an item from the recipe text the window passes (a JSON array, one entry a
     * way): the crafting or smelting entry of the item id and damage, or for a potion (item id -1)
     * the array of the ways that brew the potion of that damage; null when none.
     */
    @Override
    public String getTransmute(String recipes, int itemId, short damage) {
        try {
            JSONArray all = new JSONArray(recipes);
            JSONArray ways = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject way = all.getJSONObject(i);
                if (itemId == -1 && way.getInt("dest_potion_id") == damage) {
                    ways.put(way);
                } else if (itemId != -1 && way.getInt("id") == itemId && way.optInt("damage") == damage) {
                    return way.toString();
                }
            }
            return ways.length() == 0 ? null : ways.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static GameWorld.ItemStack add(int id, int damage, int count, int[] enchants) {
        GameWorld.ItemStack stack = new GameWorld.ItemStack();
        stack.id = id;
        stack.damage = damage;
        stack.count = count;
        stack.enchants = enchants;
        GameWorld.inventory.add(stack);
        return stack;
    }

    @Override
    public void takeScreenShot(String sImgPath) {
        takeScreenShot(sImgPath, false);
    }

    /**
     * The game draws its screen on its own thread: with notify the picture goes to the app with the
     * path as its tag, else it is saved at the path.
     */
    @Override
    public void takeScreenShot(final String sImgPath, final boolean notify) {
        final Activity game = MainActivity.running;
        if (game == null) {
            return;
        }
        game.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View screen = game.getWindow().getDecorView();
                Bitmap shot = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                        Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(shot));
                if (notify) {
                    LauncherEventDispatcher.getInstance().screenShotSucceed(shot, sImgPath);
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(sImgPath)) {
                    shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void takeScreenShotWithWM(String sImgPath, String sText) {
        takeScreenShot(sImgPath);
    }

    /** The screenshot tab's picture: with notify it goes to the app with the text as its tag. */
    @Override
    public void takeScreenShotWithWM(String sText, boolean withWatermark, boolean notify) {
        takeScreenShot(sText, notify);
    }

    /** The game saves the picture among the device's pictures (mctools), named by the text and the time. */
    @Override
    public void saveScreenShotBitmap(Bitmap bitmap, String sText) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mctools");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, sText + "-" + System.currentTimeMillis() + ".jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
