package com.selbezo.pesdk.archive;

import com.selbezo.pesdk.archive.io.LevelDataConverter;

import java.io.File;
import java.io.Serializable;

/**
 * A world folder of the game's worlds directory. Its name and mode come from the level.dat inside
 * and are read once, when first asked for.
 */
public class WorldItem implements Serializable {
    public File folder;
    public String size;
    public Long id;
    public boolean hasAddon;
    private transient boolean loaded;
    private String levelName;
    private int gameType = -1;

    public WorldItem(File folder) {
        this(folder, null, Long.valueOf(-1), false);
    }

    public WorldItem(File folder, String size, Long id, boolean hasAddon) {
        this.folder = folder;
        this.size = size;
        this.id = id;
        this.hasAddon = hasAddon;
    }

    public File getFolder() {
        return folder;
    }

    public File getLevelDat() {
        return new File(folder, "level.dat");
    }

    /** The folder name. */
    public String getName() {
        return folder.getName();
    }

    public Long getId() {
        return id;
    }

    public String getSize() {
        return size;
    }

    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            Level level = LevelDataConverter.read(getLevelDat());
            levelName = level.getLevelName();
            gameType = level.getGameType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The world's folder name, which a copy's folder is named after in its place. */
    public String getTrueName() {
        return getName();
    }

    /** The world's name as the game shows it (LevelName of level.dat), or the folder name when level.dat has none. */
    public String getShowName() {
        load();
        return levelName == null || levelName.length() == 0 ? getName() : levelName;
    }

    /** GameType of level.dat (0 survival, 1 creative, 2 adventure), -1 when unreadable. */
    public int getGameType() {
        load();
        return gameType;
    }
}
