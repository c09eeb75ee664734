/*
 * Writes AppUtil.level to level.dat in AppUtil.worldFolder under AppUtil.lock. On success
 * GestureListener passes 1 to the task, and the modification time is refreshed. On failure
 * blacklistView shows the savefailed toast, and the task is never called.
 */
package com.selbezo.core.world;

import android.app.Activity;

import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.util.Task;

import java.io.File;

final class VideoEventHandler implements Runnable {
    final Activity activity;
    final Task task;

    VideoEventHandler(Activity activity, Task task) {
        super();
        this.activity = activity;

        this.task = task;
    }

    public void run() {
        try {
            synchronized (AppUtil.lock) {
                System.out.println("Saving level.dat for Activity " + activity);
                LevelDataConverter.write(AppUtil.level, new File(AppUtil.worldFolder, "level.dat"));
            }
            if (activity != null) {
                activity.runOnUiThread(new GestureListener(this));
            }
            AppUtil.updateLastModified();
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                activity.runOnUiThread(new blacklistView(this));
            }
        }
    }
}
