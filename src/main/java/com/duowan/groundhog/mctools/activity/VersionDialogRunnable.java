/*
 * Runs on the UI thread for VersionCheckTask and shows the notification-disabled dialog with the
 * given version code. It does nothing if MainActivity is finishing by then, since the dialog would
 * have no window to attach to.
 */
package com.duowan.groundhog.mctools.activity;

import com.selbezo.app.util.AppHelper2;

class VersionDialogRunnable implements Runnable {
    final VersionCheckTask task;
    final int versionCode;

    VersionDialogRunnable(VersionCheckTask task, int versionCode) {
        this.task=task;
        this.versionCode = versionCode;
    }

    @Override
    public void run() {
        if (!task.mainHandler.activity.isFinishing()) {
            AppHelper2.showNotificationDisabledDialog(task.mainHandler.activity, versionCode);
        }
    }
}
