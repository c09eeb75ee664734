package com.selbezo.core.world;

import android.content.Context;

import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.util.ClickCallback;
import com.selbezo.util.FileUtil;

import java.io.File;

/**
 * Gives a world a new name inside its files: LevelName of level.dat and, when present,
 * levelname.txt. The callback gets "1" on success and "0" on failure; moving the folder is left
 * to the caller.
 */
public class WorldRenamer {

    public static void rename(Context context, WorldItem item, String newName, ClickCallback callback) {
        String result = "0";
        try {
            File levelDat = item.getLevelDat();
            Level level = LevelDataConverter.read(levelDat);
            level.setLevelName(newName);
            LevelDataConverter.write(level, levelDat);
            File levelNameFile = new File(item.getFolder(), "levelname.txt");
            if (levelNameFile.isFile()) {
                FileUtil.writeString(levelNameFile, newName, false);
            }
            result = "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.onCallback(result);
    }
}
