/*
 * Loads level.dat from AppUtil.worldFolder into AppUtil.level while holding AppUtil.lock, then
 * notifies the listener on the UI thread through editProfileView. The listener is notified in both
 * outcomes, so it must check AppUtil.level for null. FileUtil.log lines record the folder path, a
 * null result and the exception message.
 */
package com.selbezo.core.world;

import android.app.Activity;

import com.selbezo.pesdk.archive.LevelDataLoadListener;
import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.util.FileUtil;

import java.io.File;

final class attendButtonView implements Runnable {
    final Activity activity;
    final LevelDataLoadListener listener;

    attendButtonView(Activity activity, LevelDataLoadListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    public void run() {
        try {
            synchronized (AppUtil.lock) {
                FileUtil.log(1, "come into choiceMap  to loadLevelData worldFolder path=" + AppUtil.worldFolder.getAbsolutePath());
                // A read that returns null leaves AppUtil.level null without taking the failure
                // path, so the listener sees the same null either way.
                AppUtil.level = LevelDataConverter.read(new File(AppUtil.worldFolder, "level.dat"));
                if (AppUtil.level == null)
                    FileUtil.log(1, "come into choiceMap  to WorldMapHandler.level is null");
                activity.runOnUiThread(new editProfileView(this));
            }
        } catch (Exception e) {
            // On any exception, including a null worldFolder, the level is cleared and the listener is still notified.
            FileUtil.log(2, "come into choiceMap  e=" + e.getMessage());
            e.printStackTrace();
            synchronized (AppUtil.lock) {
                AppUtil.level = null;
            }
            activity.runOnUiThread(new editProfileView(this));
        }
    }
}
