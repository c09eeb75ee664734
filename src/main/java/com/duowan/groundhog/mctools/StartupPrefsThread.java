/*
 * Reads startup preferences on a background thread: it copies the operator choice into
 * Constant.ip_option, runs a one-time script cleanup, and starts a resource sync when none has run
 * yet or the last was at least a day ago.
 */
package com.duowan.groundhog.mctools;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selbezo.app.task.ResourceSyncThread;
import com.selbezo.model.Constant;

class StartupPrefsThread extends Thread {
    final MyApplication app;

    StartupPrefsThread(MyApplication a) {
        app = a;
    }

    public void run() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        Constant.ip_option = sp.getInt("operator_selected", 0);

        boolean dw = sp.getBoolean("dwpkg_clear", false);
        if (!dw) {
            // The flag is stored before cleanupScripts runs, so an interrupted cleanup is not
            // repeated on a later launch.
            sp.edit().putBoolean("dwpkg_clear", true).apply();
            app.cleanupScripts();
        }

        // sync resources at most once a day
        long updateTime = sp.getLong("sync_mod", -1);
        long now = System.currentTimeMillis();
        // Whole days by integer division: a stamp 30 hours old gives 108000000 / 1000 / 3600 / 24
        // = 1, so a sync runs, while 20 hours gives 0; Math.abs means a stamp in the future counts
        // the same way.
        int dayDiff = updateTime == -1 ? 0 : (int) (Math.abs(now - updateTime) / 1000 / 3600 / 24);
        if (updateTime == -1 || dayDiff >= 1) {
            ResourceSyncThread syncThread = new ResourceSyncThread(app, 6, null, null);
            syncThread.start();
            // The time is stored just after start(), not when the sync ends, so the next sync
            // waits a day even if this one fails.
            sp.edit().putLong("sync_mod", now).apply();
        }
    }
}
