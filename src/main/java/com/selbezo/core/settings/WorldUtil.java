package com.selbezo.core.settings;

import android.content.Context;

import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.WorldItem;

import java.io.File;
import java.util.List;

/**
 * The world helpers of ResourceHelper under the name most callers use.
 */
public class WorldUtil extends ResourceHelper {

    /** Reads a level.dat file (or the one in a world folder); null when unreadable. */
    public static Level loadLevel(File levelDat) {
        return readLevel(levelDat);
    }

    public static List<WorldItem> loadWorlds(Context context) {
        return getWorldItems(context);
    }
}
