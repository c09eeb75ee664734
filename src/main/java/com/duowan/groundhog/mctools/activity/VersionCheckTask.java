/*
 * Runnable that MainHandler starts on a new thread for message 9. It compares the package's
 * current version code with the "versionCode" stored in LauncherUtil.getPrefs(1). When the check
 * goes ahead and notifications are not allowed, it posts VersionDialogRunnable to the UI thread.
 * Exceptions are printed and swallowed.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.SharedPreferences;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;

class VersionCheckTask implements Runnable {
    final MainHandler mainHandler;

    VersionCheckTask(MainHandler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void run() {
        try {
            SharedPreferences upgradePrefs = LauncherUtil.getPrefs(1);
            int newCode = McInstallInfoUtil.getVersionCode(mainHandler.activity, mainHandler.activity.getPackageName());
            int oldCode = upgradePrefs.getInt("versionCode", 0);
            // Example: flag true and stored 50 with current 50 returns early; current 51 goes on.
            // With the flag false the check always runs, and a missing stored code reads as 0.
            if (upgradePrefs.getBoolean("notification_state_uncheck", false) && newCode <= oldCode)
                return;
            boolean isOpen = AppHelper2.isNotificationAllowed(mainHandler.activity);
            if (!isOpen) {
                // The dialog must be built on the main thread, hence runOnUiThread; the current
                // version code goes with it.
                mainHandler.activity.runOnUiThread(new VersionDialogRunnable(this, newCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
