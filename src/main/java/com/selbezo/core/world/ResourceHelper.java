/*
 * Renames a world item under AppUtil.lock. It overwrites levelname.txt with the new name when that
 * file exists, then rewrites level.dat with the new level name. On success VideoInfoRunnable
 * passes 1 to the task. On failure CommunityApiClient passes 0, or shows a toast when there is no
 * task.
 */
package com.selbezo.core.world;

import android.app.Activity;

import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.util.FileUtil;
import com.selbezo.util.Task;

import java.io.File;

final class ResourceHelper implements Runnable {
    final Activity activity;
    final WorldItem item;
    final String levelName;
    final Task task;

    ResourceHelper(WorldItem item, final String newName, Activity activity, Task task) {
        super();
        this.item = item;

        this.levelName = newName;
        this.activity = activity;

        this.task = task;
    }

    public void run() {
        try {
            synchronized (AppUtil.lock) {
                File levelNameFile = new File(item.getFolder().getAbsolutePath(), "levelname.txt");
                // levelname.txt is only overwritten, never created when it is missing.
                if (levelNameFile.isFile() && levelNameFile.exists()) {
                    FileUtil.writeFile(levelNameFile, levelName, false);
                }
                Level level = LevelDataConverter.read(new File(item.getFolder().getAbsolutePath(), "level.dat"));
                // A null read skips the rewrite, and the run still counts as a success.
                if (level != null) {
                    level.setLevelName(levelName);
                    LevelDataConverter.write(level, new File(item.getFolder().getAbsolutePath(), "level.dat"));
                }
            }
            if (activity != null) {
                activity.runOnUiThread(new VideoInfoRunnable(this));
            }
            // Refreshes the time for AppUtil.worldFolder, which may be a different world from
            // item.
            AppUtil.updateLastModified();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                activity.runOnUiThread(new CommunityApiClient(this));
            }
        }
    }
}
