/*
 * Renames the world in a folder by reading its level.dat, setting the new level name and writing
 * the file back, all under AppUtil.lock. Success runs SeekBarListener, which passes 0 and the
 * folder to the task. Failure runs DefinitionCheckListener, passing 1 and the folder, and reports
 * an event named after the new name. This 0-for-success code is the reverse of the 1-for-success
 * used by the other runnables here.
 */
package com.selbezo.core.world;

import android.app.Activity;

import com.selbezo.core.log.Analytics;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.Task;

import java.io.File;

final class PlayerHandler implements Runnable {
    final Activity activity;
    final File folder;
    final String name;
    final Task task;

    PlayerHandler(File folder, String name, Activity activity, Task task) {
        super();
        this.folder = folder;
        this.name = name;
        this.activity = activity;

        this.task = task;
    }

    public void run() {
        try {

            // Entries are written before and after taking the lock, so a buffered "loadLock" with
            // no matching "unloadLock" shows the thread is waiting on the lock. Entries reach disk
            // only when Analytics.flush runs.
            Analytics.getInstance().writeLog("savemap", "WorldMapHandler->changeMapName loadLock");
            synchronized (AppUtil.lock) {
                Analytics.getInstance().writeLog("savemap", "WorldMapHandler->changeMapName unloadLock");

                Level level;
                // When level.dat is absent nothing is written, yet the success callback below
                // still runs.
                if ((new File(folder, "level.dat")).exists()) {
                    Analytics.getInstance().writeLog("savemap", "WorldMapHandler->changeMapName level.dat is exists");
                    level = LevelDataConverter.read(new File(folder, "level.dat"));
                    level.setLevelName(name);
                    LevelDataConverter.write(level, new File(folder, "level.dat"));

                }
                if (activity != null) {
                    activity.runOnUiThread(new SeekBarListener(this));
                }
            }
        } catch (Exception e) {
            Analytics.getInstance().writeLog("WorldMapHandler", "WorldMapHandler->changeMapName Exception:" + e.getMessage());
            activity.runOnUiThread(new DefinitionCheckListener(this));
            StatisticsUtil.reportEvent(activity, "Save_Mc_map_error/" + name, e.getMessage());
            e.printStackTrace();
        }

    }
}
