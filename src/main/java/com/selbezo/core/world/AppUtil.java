/*
 * Holds the currently selected world as static state: its folder, the parsed Level, a key built
 * from the folder name and modification time, and the level.dat modification time. Each start
 * method builds a Runnable from this package and runs it on a new Thread, so calls return at once
 * and results arrive later through a Task, listener, Handler or toast. Every one of those
 * runnables except shareTextView holds lock while touching files. The static fields are read and
 * written without it here.
 */
package com.selbezo.core.world;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.LevelDataLoadListener;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.Task;

import java.io.File;
import java.util.List;

public class AppUtil {

    public static File worldFolder;
    public static Level level;
    public static String worldKey;
    public static Long levelLastModified;
    /**
     * Monitor shared by the background runnables, so only one of them reads or writes world files
     * at a time.
     */
    static Object lock = new Object();

    public static void reset() {
        AppUtil.worldFolder = null;
        AppUtil.level = null;
        AppUtil.worldKey = null;
        AppUtil.levelLastModified = null;
    }

    /** The game's worlds folder holds no world, so none can stay selected. */
    public static void onNoWorldsFound() {
        reset();
    }

    /**
     * Writes AppUtil.level to worldFolder/level.dat. On failure it shows a toast and reports an
     * event; the caller gets no result.
     */
    public static void saveLevelData(Activity activity) {
        PlayRequestRunnable load = new PlayRequestRunnable(activity);
        new Thread(load).start();
    }

    /**
     * The folder is set on the calling thread before the load starts, so the runnable reads the
     * new folder. The listener is called on the UI thread even when loading fails, leaving level
     * null.
     */
    public static void loadLevelData(Activity activity, LevelDataLoadListener listener, String filePath) {
        setWorldFolder(new File(filePath));
        attendButtonView load = new attendButtonView(activity, listener);
        new Thread(load).start();
    }

    /**
     * Same write as above. The task receives 1 on success; on failure only a toast appears and the
     * task is not called.
     */
    public static void saveLevelData(Activity activity, Task task) {
        VideoEventHandler load = new VideoEventHandler(activity, task);
        new Thread(load).start();
    }

    /**
     * Writes the given level to filePath/level.dat with its last-played time refreshed, without
     * taking lock.
     */
    public static void saveLevelAt(Activity activity, String filePath, Level level, Task task) {
        shareTextView load = new shareTextView(level, filePath, activity, task);
        new Thread(load).start();
    }

    /**
     * Task gets 1 on success; on failure it gets 0, or a toast appears when task is null.
     */
    public static void renameWorld(Activity activity, WorldItem item, String levelName, Task task) {
        ResourceHelper load = new ResourceHelper(item, levelName, activity, task);
        new Thread(load).start();
    }

    /**
     * Writes entities.dat, shows a toast for the result, and sends message 1 to the handler
     * whether or not the write worked.
     */
    public static void saveEntities(Level level, WorldItem item, Activity activity, Handler handler) {
        EntitySaveRunnable load = new EntitySaveRunnable(level, item, activity, handler);
        new Thread(load).start();
    }

    /**
     * Writes entities.dat and sends message 1 on success or 0 on failure.
     */
    public static void saveEntities(Level level, WorldItem item, Handler handler) {
        EntitySaveHandlerRunnable load = new EntitySaveHandlerRunnable(level, item, handler);
        new Thread(load).start();
    }

    /**
     * Key and modification time are computed from the folder as it is on disk at call time.
     */
    public static void setWorldFolder(File worldFolder) {
        AppUtil.worldFolder = worldFolder;
        AppUtil.worldKey = getWorldKey(worldFolder);
        updateLastModified();
    }

    /**
     * Reverses the usual codes: the task gets 0 with the folder on success and 1 with the folder
     * on failure.
     */
    public static void changeMapName(File file, String name, Activity activity, Task task) {
        new Thread(new PlayerHandler(file, name, activity, task)).start();
    }


    /**
     * Leaves levelLastModified unchanged when no folder is set or level.dat is missing.
     */
    static void updateLastModified() {
        if (worldFolder != null) {
            File file = new File(worldFolder, "level.dat");
            if (file.exists()) {
                AppUtil.levelLastModified = file.lastModified();
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isMinecraftRunning(Context context) {

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = null;
            if (activityManager != null) {
                procInfos = activityManager.getRunningAppProcesses();
                if (procInfos != null && procInfos.size() > 0) {
                    for (ActivityManager.RunningAppProcessInfo process : procInfos) {
                        if ("com.mojang.minecraftpe".equals(process.processName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Builds a new WorldItem on each call, or returns null when no folder is set.
     */
    public static WorldItem getWorldItem() {
        if (worldFolder == null)
            return null;
        return new WorldItem(worldFolder);
    }

    /**
     * Hyphens are removed from the name and the modification time in ms is appended. For example,
     * folder "ab-cd" modified at 1500 ms gives "abcd#1500".
     */
    public static String getWorldKey(File worldFolder) {
        if (worldFolder == null)
            return null;
        return worldFolder.getName().replace("-", "") + "#" + worldFolder.lastModified();
    }


}
