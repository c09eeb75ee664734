package com.selbezo.pesdk.archive;

import android.os.Environment;

import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.pesdk.archive.io.NbtTag;

import java.io.File;
import java.io.IOException;

/**
 * Makes a new world in the game's worlds folder from a seed, so the game offers it in its list.
 */
public class SeedLevelManager {

    /** A text seed is turned into a number the way the game does, by its string hash. */
    public static File createLevelBySeed(String seed, String name, String spawn, int generator) {
        long value;
        try {
            value = Long.parseLong(seed.trim());
        } catch (Exception e) {
            value = seed == null ? 0 : seed.hashCode();
        }
        return createLevelBySeed(value, name, spawn, generator);
    }

    /**
     * spawn is "x,y,z" or empty; generator is the game's Generator value (0 old, 1 infinite,
     * 2 flat). Returns the new world folder, or null when it could not be written.
     */
    public static File createLevelBySeed(long seed, String name, String spawn, int generator) {
        File worlds = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
        String base = name == null || name.trim().length() == 0 ? String.valueOf(seed) : name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        File folder = new File(worlds, base);
        for (int i = 1; folder.exists(); i++) {
            folder = new File(worlds, base + "(" + i + ")");
        }
        if (!folder.mkdirs()) {
            return null;
        }
        Level level = new Level();
        NbtTag root = level.getRoot();
        level.setLevelName(name == null ? base : name);
        level.setRandomSeed(seed);
        level.setGameType(0);
        level.setLastPlayed(System.currentTimeMillis() / 1000);
        root.setNumber("Generator", NbtTag.INT, generator);
        root.setNumber("StorageVersion", NbtTag.INT, 3);
        level.setSpawnX(0);
        level.setSpawnY(64);
        level.setSpawnZ(0);
        if (spawn != null) {
            String[] xyz = spawn.split(",");
            if (xyz.length == 3) {
                try {
                    level.setSpawnX(Integer.parseInt(xyz[0].trim()));
                    level.setSpawnY(Integer.parseInt(xyz[1].trim()));
                    level.setSpawnZ(Integer.parseInt(xyz[2].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        try {
            LevelDataConverter.write(level, new File(folder, "level.dat"));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return folder;
    }
}
