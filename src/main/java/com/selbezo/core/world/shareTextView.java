/*
 * Stamps the level's last-played time in seconds, writes it to level.dat under path, waits one
 * second, then passes 1 to the task, or 0 on any failure. Unlike the other writers here it does
 * not take AppUtil.lock, and it needs a non-null activity.
 */
package com.selbezo.core.world;

import android.app.Activity;

import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.util.Task;

import java.io.File;

final class shareTextView implements Runnable {
    final Activity activity;
    final String path;
    final Task task;
    final Level level;

    shareTextView(Level level, String path, Activity activity, Task task) {
        super();
        this.level = level;
        this.path = path;
        this.activity = activity;
        this.task = task;
    }

    public void run() {
        try {
            // Milliseconds are divided down to whole seconds, so 12345 ms becomes 12.
            long timestamp = System.currentTimeMillis() / 1000;
            level.setLastPlayed(timestamp);
            LevelDataConverter.write(level, new File(path, "level.dat"));
            // Delays the success callback by 1000 ms after the write.
            Thread.sleep(1000);
            activity.runOnUiThread(new TaskSuccessRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new TaskFailureRunnable(this));
        }
    }
}
