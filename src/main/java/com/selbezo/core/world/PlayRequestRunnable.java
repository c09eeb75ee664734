/*
 * Writes AppUtil.level to level.dat in AppUtil.worldFolder under AppUtil.lock, then refreshes the
 * stored modification time outside the lock. On failure it shows the savefailed toast through
 * DefinitionDialogListener and reports an event.
 */
package com.selbezo.core.world;

import android.app.Activity;

import com.selbezo.pesdk.archive.io.LevelDataConverter;
import com.selbezo.util.StatisticsUtil;

import java.io.File;

final class PlayRequestRunnable implements Runnable {
    final Activity activity;

    PlayRequestRunnable(Activity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            synchronized (AppUtil.lock) {
                System.out.println("Saving level.dat for Activity " + activity);
                LevelDataConverter.write(AppUtil.level, new File(AppUtil.worldFolder, "level.dat"));
            }
            AppUtil.updateLastModified();
        } catch (Exception e) {
            if (activity != null) {
                activity.runOnUiThread(new DefinitionDialogListener(this));
            }
            // The event name is "Save_Mc_map_error/" plus the level name, and the exception
            // message is sent as its value.
            StatisticsUtil.reportEvent(activity, "Save_Mc_map_error/" + AppUtil.level.getLevelName(), e.getMessage());
        }
    }
}
