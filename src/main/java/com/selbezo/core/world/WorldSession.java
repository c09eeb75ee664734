package com.selbezo.core.world;

import android.app.Activity;

import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.LevelDataLoadListener;
import com.selbezo.pesdk.archive.io.LevelDataConverter;

import java.io.File;

/**
 * The world the tools work on: its folder and its level.dat, read off the UI thread. The listener
 * is told on the UI thread once the level is loaded; an unreadable level leaves loadedLevel null.
 */
public class WorldSession {
    public static File loadedWorld;
    public static Level loadedLevel;

    public static void loadWorld(final Activity activity, final LevelDataLoadListener listener, String worldFolder) {
        final File folder = new File(worldFolder);
        loadedWorld = folder;
        loadedLevel = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Level level = null;
                try {
                    level = LevelDataConverter.read(new File(folder, "level.dat"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Level result = level;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer loadWorld or unloadWorld wins over this late result.
                        if (loadedWorld != folder) {
                            return;
                        }
                        loadedLevel = result;
                        if (result != null) {
                            listener.onLevelDataLoad();
                        }
                    }
                });
            }
        }).start();
    }

    public static void unloadWorld() {
        loadedWorld = null;
        loadedLevel = null;
    }
}
