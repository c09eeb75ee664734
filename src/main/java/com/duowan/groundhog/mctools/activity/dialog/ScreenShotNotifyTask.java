/*
 * Runnable that MapBackupSaveTask posts to the UI thread. It reports a screenshot success to
 * LauncherEventDispatcher with a null first argument and "mapbackup".
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.pesdk.launcher.LauncherEventDispatcher;

class ScreenShotNotifyTask implements Runnable {
    final MapBackupSaveTask owner;

    ScreenShotNotifyTask(MapBackupSaveTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LauncherEventDispatcher.getInstance().screenShotSucceed(null, "mapbackup");
    }
}
