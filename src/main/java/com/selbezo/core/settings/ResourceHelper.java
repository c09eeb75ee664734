/*
 * Static helpers for the launcher: resource lookup by name, reading level and entity data through
 * the archive converters, and scanning the worlds folder on external storage. A world is any
 * subfolder of games/com.mojang/minecraftWorlds that holds a level.dat file, and its numeric id
 * comes from the name of a .yydat file inside it. getWorldItems and getWorldItemsOrdered build
 * WorldItem entries from the same scan and differ only in the comparator they sort with. Both call
 * AppUtil.onNoWorldsFound when the result is empty. Most methods log failures and return null, 0
 * or false instead of throwing.
 */
package com.selbezo.core.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.archive.io.EntityDataConverter;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.pesdk.util.LauncherMiscUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResourceHelper {

    /**
     * Returns 0 both when the name is not found and when the lookup throws, so callers must treat
     * 0 as "no resource".
     */
    public static int getResourceId(Context context, String name, String defType) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(name, defType, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public static Drawable getDrawable2(Context mContext, String name) {
        Drawable drawable = null;
        try {
            // The name is trimmed first, so " icon " and "icon" resolve to the same id.
            int drawableId = getResourceId(mContext, name.trim(), "drawable");
            // When the id is 0, getDrawable throws Resources.NotFoundException, which is caught,
            // so an unknown name yields null.
            drawable = mContext.getResources().getDrawable(drawableId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public static Level readLevel(File folder) {
        Level level = null;
        try {
            // Only IOException is caught; a read failure gives null, while other exceptions reach
            // the caller.
            level = LevelDataConverter.read(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return level;
    }

    public static EntityDataConverter.EntityData readEntityData(WorldItem worldItem) {
        EntityDataConverter.EntityData entityData = null;
        try {
            // Reads entities.dat from the world's own folder and returns null if that read fails
            // with IOException.
            entityData = EntityDataConverter.read(new File(worldItem.getFolder(), "entities.dat"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return entityData;
    }

    public static String getAppName(Activity context) {
        if (context == null) {
            return null;
        }
        // Delegates to PrefsStore.getChannelName; a null activity gives null without touching the
        // store.
        return PrefsStore.getChannelName((Context) context);
    }

    /**
     * Collects one id per world folder, so a world without a parsable .yydat file adds nothing and
     * the list can be shorter than the number of worlds.
     */
    public static List<Long> getWorldIds() {
        File worldsDir = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds");
        List<Long> worldNames = new ArrayList<Long>();
        if (!worldsDir.exists()) {
            Log.e("getWorldItems", "no storage folder");
        } else {
            for (File folder : worldsDir.listFiles()) {
                if (folder.isDirectory()
                        && (new File(folder, "level.dat")).exists()) {
                    for (File file : folder.listFiles()) {
                        // the world id is the numeric prefix of its .yydat file name
                        if (file.getName().endsWith(".yydat")) {
                            try {
                                worldNames.add(Long.valueOf(Long.valueOf(file
                                        .getName().split("\\.")[0])));
                                // Stops at the first .yydat that parses; a name that fails to
                                // parse is logged and the scan moves on to the next file.
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }
        }

        return worldNames;
    }

    public static List<WorldItem> getWorldItems(Context context) {
        File worldsDir = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds");
        List<WorldItem> worldNames = new ArrayList<WorldItem>();
        if (!worldsDir.exists()) {
            Log.e("getWorldItems", "no storage folder");
        } else {
            WorldItem worldItem = null;
            for (File folder : worldsDir.listFiles()) {
                if (folder.isDirectory()
                        && (new File(folder, "level.dat")).exists()) {
                    // The folder size is turned into a string and handed with the context to
                    // getFileSizeWithByte to produce the size kept in the WorldItem.
                    String worldSize = String.valueOf(LauncherMiscUtil.getMapFolderSize(folder));
                    // -1 is the id kept when no .yydat file parses.
                    Long uuid = Long.valueOf(-1);
                    boolean isBehaviorOrResourceItem = false;
                    for (File file : folder.listFiles()) {
                        if (file.getName().endsWith(".yydat")) {
                            try {
                                uuid = Long.valueOf(file
                                        .getName().split("\\.")[0]);
                                // A successful parse skips the pack-name test below; every .yydat
                                // is parsed in turn, so the last one in listing order sets the id,
                                // and a failing one resets it to -1.
                                continue;
                            } catch (Exception e) {
                                uuid = Long.valueOf(-1);
                                e.printStackTrace();
                            }
                        }
                        // The flag becomes true if any one of these four pack files or folders is
                        // present.
                        if (file.getName().equals("world_behavior_packs.json") || file.getName().equals("world_resource_packs.json")
                                || file.getName().equals("resource_packs")
                                || file.getName().equals("behavior_packs")) {
                            isBehaviorOrResourceItem = true;
                        }
                    }
                    worldItem = new WorldItem(folder, LauncherMiscUtil.getFileSizeWithByte(context, worldSize), uuid, isBehaviorOrResourceItem);
                    worldNames.add(worldItem);
                }

            }
        }
        if (worldNames.size() > 0) {
            Collections.sort(worldNames, new FolderTimeComparator());
        } else {
            // Also reached when the worlds folder does not exist, since the list is then empty.
            AppUtil.onNoWorldsFound();
        }
        return worldNames;
    }

    /**
     * Copies src into dest recursively and returns false if anything failed.
     */
    public static boolean copyFolder(String src, String dest) {
        FileInputStream input = null;
        FileOutputStream output = null;
        boolean copyFlag = true;
        try {
            (new File(dest)).mkdirs();
            // If src is not a directory, list returns null and the loop below throws, which the
            // catch turns into false.
            String file[] = (new File(src)).list();
            File temp = null;
            for (int j = 0; j < file.length; j++) {
                // Avoids a doubled separator when src already ends with one.
                if (src.endsWith(File.separator)) {
                    temp = new File(src + file[j]);
                } else {
                    temp = new File(src + File.separator + file[j]);
                }
                if (temp.isFile()) {
                    input = new FileInputStream(temp);
                    // Opened with append false, so an existing file of the same name is
                    // overwritten.
                    output = new FileOutputStream(dest + "/"
                            + (temp.getName()).toString(), false);
                    // Content is copied in 5120-byte chunks until read returns -1.
                    byte[] byteContent = new byte[1024 * 5];
                    int byteLen = 0;
                    while ((byteLen = input.read(byteContent)) != -1) {
                        output.write(byteContent, 0, byteLen);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if (temp.isDirectory()) {
                    // A failed subfolder marks the whole copy as failed but the loop keeps copying
                    // the remaining entries.
                    if (!copyFolder(src + "/" + file[j], dest + "/" + file[j])) {
                        copyFlag = false;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("copyFolder", "copy folder error", e);
            copyFlag = false;
        }
        return copyFlag;
    }

    /**
     * Builds the same WorldItem list as getWorldItems, from the same scan rules.
     */
    public static List<WorldItem> getWorldItemsOrdered(Context context) {
        File worldsDir = new File(Environment.getExternalStorageDirectory(),
                "games/com.mojang/minecraftWorlds");
        List<WorldItem> worldNames = new ArrayList<WorldItem>();
        if (!worldsDir.exists()) {
            Log.e("getWorldItems", "no storage folder");
        } else {
            WorldItem worldItem = null;
            for (File folder : worldsDir.listFiles()) {
                if (folder.isDirectory()
                        && (new File(folder, "level.dat")).exists()) {
                    String worldSize = String.valueOf(LauncherMiscUtil.getMapFolderSize(folder));
                    Long uuid = Long.valueOf(-1);
                    boolean isBehaviorOrResourceItem = false;
                    for (File file : folder.listFiles()) {
                        if (file.getName().endsWith(".yydat")) {
                            try {
                                uuid = Long.valueOf(file
                                        .getName().split("\\.")[0]);
                                continue;
                            } catch (Exception e) {
                                uuid = Long.valueOf(-1);
                                e.printStackTrace();
                            }
                        }
                        if (file.getName().equals("world_behavior_packs.json") || file.getName().equals("world_resource_packs.json")
                                || file.getName().equals("resource_packs")
                                || file.getName().equals("behavior_packs")) {
                            isBehaviorOrResourceItem = true;
                        }
                    }
                    worldItem = new WorldItem(folder, LauncherMiscUtil.getFileSizeWithByte(context, worldSize), uuid, isBehaviorOrResourceItem);
                    worldNames.add(worldItem);
                }

            }
        }
        if (worldNames.size() > 0) {
            // The only difference from getWorldItems: the order comes from LevelDatTimeComparator
            // instead of FolderTimeComparator.
            Collections.sort(worldNames, new LevelDatTimeComparator());
        } else {
            AppUtil.onNoWorldsFound();
        }
        return worldNames;
    }
}
