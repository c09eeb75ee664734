/*
 * Absolute paths under external storage for the game's resource-pack list files and its pack and
 * world folders.
 */
package com.selbezo.app.util;

import java.io.File;

/**
 * 资源包相关路径常量
 */
public class GamePaths {
    /**
     * Every other constant is derived from this root. All of them are static finals computed once
     * at class initialization, so a later change of storage path is not picked up.
     */
    public static final String rootDir = StorageUtils.getExternalStoragePath();
    public static final String resourcePacksFile = rootDir + File.separator + "games/com.mojang/minecraftpe" + File.separator
            + "resource_packs.txt";
    public static final String globalResourcePacksFile = rootDir + File.separator + "games/com.mojang/minecraftpe" + File.separator
            + "global_resource_packs.txt";
    public static final String globalResourcePacksJsonFile = rootDir + File.separator + "games/com.mojang/minecraftpe" + File.separator
            + "global_resource_packs.json";
    public static final String resourcePacksDir = rootDir + File.separator + "games/com.mojang/resource_packs";
    public static final String behaviorPacksDir = rootDir + File.separator + "games/com.mojang/behavior_packs";
    public static final String worldsDir = rootDir + File.separator + "games/com.mojang/minecraftWorlds";

}
